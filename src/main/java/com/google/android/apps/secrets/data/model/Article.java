/*
 * Holds the common fields of a content item and its user state flags (read, saved, dismissed,
 * completed). It maps the raw type string to ArticleType on demand. It also defines the Parcel
 * layout that subclasses extend by writing their own fields after calling super. Two articles are
 * equal when their class and id match.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One piece of content as lists show it. The JSON "type" picks the subclass (see
 * ArticleTypeAdapterFactory); a plain Article is what an unknown type reads as.
 */
public class Article implements Parcelable {

    /**
     * Each constant carries the exact string the server sends; toString returns that string, not
     * the constant name.
     */
    public enum ArticleType {
        ARTICLE("article"),
        VIDEO("video"),
        EXTERNAL("external");

        private final String typeString;

        ArticleType(String typeString) {
            this.typeString = typeString;
        }

        /**
         * Returns null for a string that names no type.
         */
        public static ArticleType fromTypeString(String typeString) {
            // Scans the three constants in order. "video" gives VIDEO, while null or an unknown
            // value such as "podcast" falls through to null, since equals(null) is false.
            for (ArticleType type : values()) {
                if (type.typeString.equals(typeString)) {
                    return type;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return typeString;
        }
    }

    public String id;
    public String name;
    public String type;
    public Objective objective;
    public String shareUrl;
    public String hero;
    public String hash;
    public boolean isNew;
    public boolean isUpdated;
    public boolean read;
    public boolean saved;
    public boolean dismissed;
    public boolean completed;
    public Date savedDate;

    public Article() {
    }

    /**
     * Computed from the raw type field on every call, so callers must handle null for unknown or
     * missing types; subclasses override it with a fixed value.
     */
    public ArticleType getType() {
        return ArticleType.fromTypeString(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an Article and an ExternalArticle with the same id are never
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        Article that = (Article) o;
        // Only the id decides equality, so two copies with different read or saved flags still
        // count as the same item in lists and sets.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeParcelable(objective, flags);
        dest.writeString(shareUrl);
        dest.writeString(hero);
        dest.writeString(hash);
        // The six flags go as one array in a fixed order; the reading constructor unpacks them by
        // index in the same order.
        dest.writeBooleanArray(new boolean[] {isNew, isUpdated, read, saved, dismissed, completed});
        // -1 stands for no saved date, and the reader turns it back into null.
        dest.writeLong(savedDate != null ? savedDate.getTime() : -1);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclasses read their extra
     * fields after this returns.
     */
    protected Article(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        objective = in.readParcelable(Objective.class.getClassLoader());
        shareUrl = in.readString();
        hero = in.readString();
        hash = in.readString();
        // The array length must equal the six values written, or the read fails.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        isNew = flags[0];
        isUpdated = flags[1];
        read = flags[2];
        saved = flags[3];
        dismissed = flags[4];
        completed = flags[5];
        long date = in.readLong();
        savedDate = date != -1 ? new Date(date) : null;
    }

    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel source) {
            return new Article(source);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };
}
