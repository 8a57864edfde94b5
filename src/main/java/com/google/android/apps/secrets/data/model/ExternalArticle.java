/*
 * Extends Article with a url, icon and source. It always reports the EXTERNAL type, and appends
 * those three strings to the parent's parcel layout.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;

/**
 * A post on another site, opened by its url.
 */
public class ExternalArticle extends Article {

    public String url;
    public String icon;
    public String source;

    public ExternalArticle() {
    }

    @Override
    public ArticleType getType() {
        return ArticleType.EXTERNAL;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's fields go first; the reading constructor calls super(in) first, so both
        // sides agree on the order.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(source);
    }

    protected ExternalArticle(Parcel in) {
        super(in);
        url = in.readString();
        icon = in.readString();
        source = in.readString();
    }

    /**
     * Hides Article.CREATOR, so a parcel written as an ExternalArticle is read back with the extra
     * fields.
     */
    public static final Creator<ExternalArticle> CREATOR = new Creator<ExternalArticle>() {
        @Override
        public ExternalArticle createFromParcel(Parcel source) {
            return new ExternalArticle(source);
        }

        @Override
        public ExternalArticle[] newArray(int size) {
            return new ExternalArticle[size];
        }
    };
}
