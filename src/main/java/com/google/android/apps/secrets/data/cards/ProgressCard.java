/*
 * Card that adds a float progress value, written after the base id and flag in the parcel.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Cards that show progress
 */
public class ProgressCard extends Card {

    public float progress;

    public ProgressCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.progress);
    }

    protected ProgressCard(Parcel in) {
        super(in);
        this.progress = in.readFloat();
    }

    public static final Creator<ProgressCard> CREATOR = new Parcelable.Creator<ProgressCard>() {
        @Override
        public ProgressCard createFromParcel(Parcel source) {
            return new ProgressCard(source);
        }

        @Override
        public ProgressCard[] newArray(int size) {
            return new ProgressCard[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ProgressCard that = (ProgressCard) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(that.progress, progress) == 0;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // -0.0f != +0.0f is false, so both zeros contribute 0. Other values contribute their bit
        // pattern; for example, 0.5f adds 1056964608. Cards that are equal therefore still hash
        // alike.
        result = 31 * result + (progress != +0.0f ? Float.floatToIntBits(progress) : 0);
        return result;
    }
}
