/*
 * Card whose identity is a CardType constant. The constructor copies the type's id string into
 * Card.id and marks the card dismissible. The parcel stores the type as its ordinal after the base
 * fields.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dismissible card identified by a fixed {@link CardType}.
 */
public class TypeCard extends Card {

    /**
     * The two personalize constants share the id "personalize", so their cards get equal ids and
     * equal toString values, and only the type field tells them apart. Enum.valueOf still matches
     * the constant names, not these ids.
     */
    public enum CardType {
        TYPE_PERSONALIZE_SIGNED_IN("personalize"),
        TYPE_PERSONALIZE_SIGNED_OUT("personalize"),
        TYPE_EXPLORE("explore"),
        TYPE_SORT("sort"),
        TYPE_ACTIONS("actions");

        public final String id;

        CardType(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return this.id;
        }
    }



    public CardType type;

    /**
     * type must not be null here, because type.id is read; a card with a null type can come only
     * from a parcel.
     */
    public TypeCard(CardType type) {
        this.type = type;
        this.id = type.id;
        this.dismissible = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TypeCard typeCard = (TypeCard) o;

        // The base check alone would treat the signed-in and signed-out personalize cards as
        // equal, since their ids match; comparing the type keeps them apart.
        return type == typeCard.type;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Storing the ordinal means that reordering or inserting constants changes which type an
        // existing parcel reads back. The value -1 marks a null type.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    protected TypeCard(Parcel in) {
        super(in);
        int tmpType = in.readInt();
        // Any stored value other than -1 must be a valid index into values(), or the lookup throws
        // ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : CardType.values()[tmpType];
    }

    public static final Creator<TypeCard> CREATOR = new Parcelable.Creator<TypeCard>() {
        @Override
        public TypeCard createFromParcel(Parcel source) {
            return new TypeCard(source);
        }

        @Override
        public TypeCard[] newArray(int size) {
            return new TypeCard[size];
        }
    };
}
