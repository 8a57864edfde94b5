/*
 * Spinner adapter over LocalizedCode items. The closed spinner shows the chosen item's display
 * name wrapped in a format string and upper-cased, while the open list shows plain display names.
 * Each row kind inflates its own layout once, keeps a Butter Knife holder in the view's tag, and
 * reuses that holder when a recycled view is passed back. findPosition maps a stored code to a
 * position, and a position of -1 makes the closed view show the empty-text resource instead.
 */
package com.google.android.apps.secrets.ui.settings;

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
     * Format string resource given one argument: the item's display name, or the empty text when
     * nothing is selected.
     */
    private final int formatResId;
    private final int emptyResId;
    private List<T> items;

    public SettingSpinnerAdapter(Context context, int formatResId, int emptyResId) {
        this.context = context;
        this.formatResId = formatResId;
        this.emptyResId = emptyResId;
        items = new ArrayList<>();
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
        // Positions double as ids, so an id matches an item only while the list stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        SelectedViewHolder selectedViewHolder;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_setting, parent, false);

            selectedViewHolder = new SelectedViewHolder(view);
            view.setTag(selectedViewHolder);
        } else {
            view = convertView;
            // Relies on convertView having been built by this method, whose tag is a
            // SelectedViewHolder.
            selectedViewHolder = (SelectedViewHolder) view.getTag();
        }

        selectedViewHolder.settingItemText.setText(getSelectedText(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view;
        DropDownViewHolder dropDownViewHolder;

        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dropdown_setting, parent, false);

            dropDownViewHolder = new DropDownViewHolder(view);
            view.setTag(dropDownViewHolder);
        } else {
            view = convertView;
            dropDownViewHolder = (DropDownViewHolder) view.getTag();
        }

        dropDownViewHolder.settingItemText.setText(getDropDownText(position));
        return view;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Linear scan comparing each item's code with equals; it returns the first match, or -1 when
     * nothing matches.
     */
    public int findPosition(String setting) {
        for (int i = 0, len = getCount(); i < len; ++i) {
            if (getItemAt(i).getCode().equals(setting)) {
                return i;
            }
        }
        return -1;
    }

    public String getSelectedText(int position) {
        // With position -1 the empty resource string is formatted instead of an item name; in
        // every case the formatted result is upper-cased in the default locale.
        final String value = (position != -1) ? getItemAt(position).getDisplayName() : context.getString(emptyResId);
        return context.getString(formatResId, value).toUpperCase(Locale.getDefault());
    }

    public String getDropDownText(int position) {
        return getItemAt(position).getDisplayName();
    }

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
