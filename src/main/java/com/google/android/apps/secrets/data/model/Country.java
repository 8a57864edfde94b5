/*
 * Wraps a bare country code. Its display name and sort order come from java.util.Locale in the
 * device's default language. Only the code is stored and parceled.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A country by its ISO code, named in the device's language and sorted by that name.
 */
public class Country implements LocalizedCode, Comparable<Country>, Parcelable {

    private final String code;

    public Country(String code) {
        this.code = code;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDisplayName() {
        // A Locale with an empty language and the code as its region yields the country name in
        // the current default locale, so the text changes with the device language.
        return new Locale("", code).getDisplayCountry();
    }

    @Override
    public int compareTo(Country other) {
        // Orders by the localized name, not the code, and recomputes both names on each
        // comparison; two codes with the same display name compare as equal.
        return getDisplayName().compareTo(other.getDisplayName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the code is written; the name is derived again after unparceling, in whatever
        // locale is then current.
        dest.writeString(code);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source.readString());
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
