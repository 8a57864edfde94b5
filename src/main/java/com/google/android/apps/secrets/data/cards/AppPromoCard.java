/*
 * A card type that adds no state to Card. It is parceled and unparceled entirely by Card's own
 * code.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Card asking the user to rate the app. It has no fields beyond the base card's.
 */
public class AppPromoCard extends Card {

    public AppPromoCard() {
    }

    /**
     * Delegates to Card's reader, so the parcel layout is exactly what Card.writeToParcel writes.
     */
    protected AppPromoCard(Parcel in) {
        super(in);
    }

    /**
     * Must be public static and named CREATOR for Parcel to find it; it makes unparceling yield an
     * AppPromoCard rather than a base Card.
     */
    public static final Parcelable.Creator<AppPromoCard> CREATOR = new Parcelable.Creator<AppPromoCard>() {
        @Override
        public AppPromoCard createFromParcel(Parcel source) {
            return new AppPromoCard(source);
        }

        @Override
        public AppPromoCard[] newArray(int size) {
            return new AppPromoCard[size];
        }
    };
}
