/*
 * Holds one content tag as read from the server and carried between screens in a Parcel. Identity
 * comes only from id, so two topics with the same id but different titles are equal and collapse
 * in a set, while sorting uses title instead. extractIds flattens a list to its ids in list order,
 * keeping duplicates.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag content is grouped by, ordered by title. JSON carrying an "objective" member is read as an Objective (see
 * CardAdapterFactory).
 */
public class Topic implements Parcelable, Comparable<Topic> {

    public String id;
    public String title;
    public String language;
    public boolean languageTopic;
    public String firebaseTopic;

    public Topic() {
    }

    public static List<String> extractIds(List<? extends Topic> topics) {
        List<String> ids = new ArrayList<>();
        for (Topic topic : topics) {
            ids.add(topic.id);
        }
        return ids;
    }

    /**
     * Natural order is by title.
     */
    @Override
    public int compareTo(Topic other) {
        return title.compareTo(other.title);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Topic topic = (Topic) o;
        // Null-safe on id: two topics that both lack an id are equal, and hashCode gives 0 for
        // both, matching equals.
        return id != null ? id.equals(topic.id) : topic.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(language);
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(languageTopic ? (byte) 1 : (byte) 0);
        dest.writeString(firebaseTopic);
    }

    protected Topic(Parcel in) {
        // Reads must follow the exact order of writeToParcel; a field added on one side only
        // shifts every later read.
        id = in.readString();
        title = in.readString();
        language = in.readString();
        languageTopic = in.readByte() != 0;
        firebaseTopic = in.readString();
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel source) {
            return new Topic(source);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
