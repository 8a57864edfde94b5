/*
 * Extends Topic with guide styling fields and an optional progress value. It chooses a display
 * title from the short and full titles. It appends its fields to Topic's parcel layout.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;

/**
 * A guide: a topic with its own look and, when signed in, the user's progress through it.
 */
public class Objective extends Topic {

    public String shortTitle;
    public String description;
    public String color;
    public String icon;
    /**
     * A boxed Float so that null can mean no progress, as opposed to 0.
     */
    public Float progress;

    public Objective() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * The short title when there is one, else the title.
     */
    public String getDisplayTitle() {
        // With shortTitle "Basics" and title "Getting started with basics" this returns "Basics";
        // with shortTitle null it returns the full title.
        return shortTitle != null ? shortTitle : title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Topic's fields go first, matching super(in) in the reading constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(shortTitle);
        dest.writeString(description);
        dest.writeString(color);
        dest.writeString(icon);
        // writeValue keeps a type tag, so a null progress survives the round trip, which
        // writeFloat could not do.
        dest.writeValue(progress);
    }

    protected Objective(Parcel in) {
        super(in);
        shortTitle = in.readString();
        description = in.readString();
        color = in.readString();
        icon = in.readString();
        // readValue returns null when null was written; the cast assumes a Float was stored.
        progress = (Float) in.readValue(Float.class.getClassLoader());
    }

    public static final Creator<Objective> CREATOR = new Creator<Objective>() {
        @Override
        public Objective createFromParcel(Parcel source) {
            return new Objective(source);
        }

        @Override
        public Objective[] newArray(int size) {
            return new Objective[size];
        }
    };
}
