/*
 * Card that carries one Objective. The Objective is parcelled after the base id and flag and takes
 * part in equality and hashing.
 */
package com.google.android.apps.secrets.data.cards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.secrets.data.model.Objective;

public class ObjectiveCard extends Card {

    public Objective objective;

    public ObjectiveCard() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The Objective is written as a nested parcelable, with its class name first. A null
        // objective round-trips as null.
        dest.writeParcelable(objective, flags);
    }

    protected ObjectiveCard(Parcel in) {
        super(in);
        // Objective's class loader lets the parcel find the Objective CREATOR. The read happens
        // only after super(in) has consumed the id and flag.
        objective = in.readParcelable(Objective.class.getClassLoader());
    }

    public static final Parcelable.Creator<ObjectiveCard> CREATOR = new Parcelable.Creator<ObjectiveCard>() {
        @Override
        public ObjectiveCard createFromParcel(Parcel source) {
            return new ObjectiveCard(source);
        }

        @Override
        public ObjectiveCard[] newArray(int size) {
            return new ObjectiveCard[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The class, id and dismissible checks all happen in super.equals. Two ObjectiveCards then
        // match only if their objectives are equal or both null.
        if (!super.equals(o)) return false;

        ObjectiveCard that = (ObjectiveCard) o;

        return objective != null ? objective.equals(that.objective) : that.objective == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The base hash is multiplied by 31 and the Objective's hash is added, with a null
        // objective counting as 0.
        result = 31 * result + (objective != null ? objective.hashCode() : 0);
        return result;
    }
}
