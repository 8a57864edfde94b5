/*
 * Copies the display name and photo address out of a sign-in account into plain strings, so the
 * user can travel between screens as a Parcel without the sign-in object.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The signed-in user as the screens show them.
 */
public class UserAccount implements Parcelable {

    public String displayName;
    public String photoUrl;

    public UserAccount(GoogleSignInAccount account) {
        displayName = account.getDisplayName();
        // The photo URI is optional; when it is missing the field stays null instead of becoming a
        // string.
        photoUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
    }

    protected UserAccount(Parcel in) {
        // Read in the same order that writeToParcel writes.
        displayName = in.readString();
        photoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeString(photoUrl);
    }

    public static final Creator<UserAccount> CREATOR = new Creator<UserAccount>() {
        @Override
        public UserAccount createFromParcel(Parcel source) {
            return new UserAccount(source);
        }

        @Override
        public UserAccount[] newArray(int size) {
            return new UserAccount[size];
        }
    };
}
