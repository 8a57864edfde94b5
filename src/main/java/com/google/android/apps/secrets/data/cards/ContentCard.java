/*
 * Card that carries one model Article. The Article is parcelled after the base id and flag and
 * takes part in equality and hashing.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentCard extends Card {

    public com.google.android.apps.secrets.data.model.Article content;

    public ContentCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the Article's class name before its data so the reader can find
        // its CREATOR. A null content is written as a null marker and read back as null.
        dest.writeParcelable(content, flags);
    }

    protected ContentCard(Parcel in) {
        super(in);
        // The read must match the write order: base fields first through super(in), then the
        // Article. Article's own class loader is passed so that app classes can be found when the
        // parcel is unpacked.
        content = in.readParcelable(com.google.android.apps.secrets.data.model.Article.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentCard> CREATOR = new Parcelable.Creator<ContentCard>() {
        @Override
        public ContentCard createFromParcel(Parcel source) {
            return new ContentCard(source);
        }

        @Override
        public ContentCard[] newArray(int size) {
            return new ContentCard[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals already checks the class, id and dismissible, so only the content is
        // compared here.
        if (!super.equals(o)) return false;

        ContentCard that = (ContentCard) o;

        return content != null ? content.equals(that.content) : that.content == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The base hash is mixed with the content hash by the usual 31 multiplier, and a null
        // content counts as 0.
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }
}
