/*
 * Abstract base for cards that holds the id and the dismissible flag and fixes the parcel layout
 * that every subclass builds on. writeToParcel writes the id and then one byte for the flag, and
 * the Parcel constructor reads them back in that same order. Subclasses must call super first on
 * both sides and append their own fields after. equals requires the same runtime class, so cards
 * of different subclasses never match.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Card implements Parcelable {

    public String id;
    public boolean dismissible;

    public Card() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeByte(dismissible ? (byte) 1 : (byte) 0);
    }

    protected Card(Parcel in) {
        id = in.readString();
        dismissible = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Card card = (Card) o;

        if (dismissible != card.dismissible) return false;
        return id != null ? id.equals(card.id) : card.id == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (dismissible ? 1 : 0);
        return result;
    }
}
