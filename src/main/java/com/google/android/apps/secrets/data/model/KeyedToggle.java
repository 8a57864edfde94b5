/*
 * A keyed switch with a position and an on/off state. It supports value equality and parceling.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home section switch: its key, its place and whether it is on.
 */
public class KeyedToggle implements Parcelable {

    public String key;
    public int position;
    public boolean enabled;

    public KeyedToggle(String key, int position, boolean enabled) {
        this.key = key;
        this.position = position;
        this.enabled = enabled;
    }

    /**
     * All three fields must match, so the same key at a new position or with a new state counts as
     * a different toggle.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyedToggle that = (KeyedToggle) o;
        return position == that.position && enabled == that.enabled
                && (key != null ? key.equals(that.key) : that.key == null);
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier. For a null key, position 2 and enabled
        // true: 0 × 31 + 2 = 2, then 2 × 31 + 1 = 63.
        int result = key != null ? key.hashCode() : 0;
        result = 31 * result + position;
        return 31 * result + (enabled ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(position);
        // Booleans are written as one byte, 1 or 0.
        dest.writeByte(enabled ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads key, position and enabled in the same order they were written; any nonzero byte reads
     * as true.
     */
    protected KeyedToggle(Parcel in) {
        key = in.readString();
        position = in.readInt();
        enabled = in.readByte() != 0;
    }

    public static final Creator<KeyedToggle> CREATOR = new Creator<KeyedToggle>() {
        @Override
        public KeyedToggle createFromParcel(Parcel source) {
            return new KeyedToggle(source);
        }

        @Override
        public KeyedToggle[] newArray(int size) {
            return new KeyedToggle[size];
        }
    };
}
