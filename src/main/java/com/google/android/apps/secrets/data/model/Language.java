/*
 * A language as the server describes it. Unlike Country, its display name is the server-given
 * name, not a localized one. It is parceled as code, name and a one-byte flag.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A content language the server offers; deviceLanguage marks the device's own.
 */
public class Language implements LocalizedCode, Parcelable {

    public String code;
    public String name;
    /**
     * Marks the language matching the device's own.
     */
    public boolean deviceLanguage;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDisplayName() {
        // Returns the stored name as is, so it stays in whatever language the server used and may
        // be null.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeByte(deviceLanguage ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in the write order; a nonzero byte means deviceLanguage is true.
     */
    protected Language(Parcel in) {
        code = in.readString();
        name = in.readString();
        deviceLanguage = in.readByte() != 0;
    }

    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel source) {
            return new Language(source);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
