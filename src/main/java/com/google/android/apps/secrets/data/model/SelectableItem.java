/*
 * A Topic with a selected flag. Static helpers pick out the selected entries from a mixed topic
 * list and turn them into ids. The flag is appended to Topic's parcel layout as one byte.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic in a topic cloud, with whether the user has it selected.
 */
public class SelectableItem extends Topic {

    public boolean selected;

    public SelectableItem() {
    }

    /**
     * Runs two steps: filter to selected items, then map them to ids with the extractIds method
     * declared elsewhere in the class hierarchy. Topics [A selected, B not, C selected] give the
     * ids of A and C.
     */
    public static List<String> getSelectedIds(List<? extends Topic> topics) {
        return extractIds(getSelectedItems(topics));
    }

    /**
     * Only SelectableItems that are selected; plain topics are left out.
     */
    public static List<? extends Topic> getSelectedItems(List<? extends Topic> topics) {
        // Builds a new list and leaves the input unchanged; an empty input gives an empty result,
        // and a null input throws NullPointerException in the loop.
        List<SelectableItem> selectedItems = new ArrayList<>();
        for (Topic topic : topics) {
            // Plain Topics that are not SelectableItems are skipped, never counted as selected.
            if (topic instanceof SelectableItem && ((SelectableItem) topic).selected) {
                selectedItems.add((SelectableItem) topic);
            }
        }
        return selectedItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is one byte written after Topic's fields.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Topic's fields are read first, then the flag; any nonzero byte means selected.
     */
    protected SelectableItem(Parcel in) {
        super(in);
        selected = in.readByte() != 0;
    }

    public static final Creator<SelectableItem> CREATOR = new Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel(Parcel source) {
            return new SelectableItem(source);
        }

        @Override
        public SelectableItem[] newArray(int size) {
            return new SelectableItem[size];
        }
    };
}
