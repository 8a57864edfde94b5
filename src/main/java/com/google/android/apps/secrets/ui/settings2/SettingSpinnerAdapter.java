/*
 * Supplies spinner rows for a list of LocalizedCode items. The closed spinner shows the selected
 * item's display name put into a format string and upper-cased, while the open list shows each
 * plain display name. Each row kind inflates its own layout once and keeps its holder in the
 * view's tag, so recycled views skip the lookup. One list, replaced by setItems, backs counts,
 * positions and code lookups alike.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.LocalizedCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingSpinnerAdapter<T extends LocalizedCode> extends BaseAdapter {

    private final Context context;
    /**
     * String resource taking one argument, which getDisplayText fills with the item name or the
     * empty text.
     */
    private final int formatResId;
    /**
     * String resource used as the name when the selected position is -1.
     */
    private final int emptyResId;
    private List<T> items;

    public SettingSpinnerAdapter(Context context, int formatResId,
            int emptyResId) {
        this.context = context;
        this.formatResId = formatResId;
        this.emptyResId = emptyResId;
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SelectedViewHolder viewHolder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_selected_setting2, parent, false);

            viewHolder = new SelectedViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds only because getView tags every closed-spinner view it inflates with
            // a SelectedViewHolder.
            viewHolder = (SelectedViewHolder) convertView.getTag();
        }

        viewHolder.settingItemText.setText(getDisplayText(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        DropDownViewHolder viewHolder;
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_dropdown_setting2, parent, false);

            viewHolder = new DropDownViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DropDownViewHolder) convertView.getTag();
        }

        viewHolder.settingItemText.setText(getDropDownText(position));

        return convertView;
    }

    public void setItems(List<T> items) {
        // Stores the caller's list itself, so later changes to that list show up here.
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    // Returns -1 when no item has the given code.
    public int getPositionById(String id) {
        // Linear scan from the start, so when two items share a code the lower position is
        // returned.
        for (int i = 0; i < getCount(); i++) {
            T item = getItemAt(i);
            if (item.getCode().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    // A position of -1 means nothing is selected; the empty text is shown instead.
    public String getDisplayText(int position) {
        String item;
        if (position != -1) {
            item = getItemAt(position).getDisplayName();
        } else {
            item = context.getString(emptyResId);
        }

        // Position 2 yields item 2's display name in the format, and -1 yields the empty text in
        // it. Either way the whole result is upper-cased with the device's default locale rules.
        return context.getString(formatResId, item).toUpperCase(Locale.getDefault());
    }

    public String getDropDownText(int position) {
        // Unlike getDisplayText, -1 is not accepted here, and any position outside the list makes
        // get throw.
        return getItemAt(position).getDisplayName();
    }

    /**
     * Both holders bind the same text_setting_item id. Keeping them as separate types keeps the
     * tag casts in getView and getDropDownView from mixing the two layouts.
     */
    public class SelectedViewHolder {
        @BindView(R.id.text_setting_item)
        TextView settingItemText;

        public SelectedViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class DropDownViewHolder {
        @BindView(R.id.text_setting_item)
        TextView settingItemText;

        public DropDownViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
