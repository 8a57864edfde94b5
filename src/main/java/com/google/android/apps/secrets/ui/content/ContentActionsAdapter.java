/*
 * Feeds a fixed list of actions to a list view: count, item and id are read straight from the
 * list, and each row is a single TextView.
 */
package com.google.android.apps.secrets.ui.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.apps.secrets.R;

import java.util.List;

/**
 * Rows of the actions popup: each {@link ContentAction}'s title beside its dark icon.
 */
public class ContentActionsAdapter extends BaseAdapter {

    private final List<ContentAction> actions;

    public ContentActionsAdapter(List<ContentAction> actions) {
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public ContentAction getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the action's own id, so a row's id does not depend on its position.
        return actions.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; the cast requires item_content_action's root
        // view to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView : LayoutInflater
                .from(parent.getContext()).inflate(R.layout.item_content_action, parent, false));
        view.setText(getItem(position).titleRes);
        // The relative variant puts the icon on the start edge, so it moves to the right in
        // right-to-left layouts; the zeros mean no other icons.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(getItem(position).darkIconRes, 0, 0, 0);
        return view;
    }
}
