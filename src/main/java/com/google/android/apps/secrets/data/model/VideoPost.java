/*
 * A video entry of a content list: it extends the base Article with a link, icon, source, duration
 * and video id, and reports its type as ArticleType.VIDEO.
 */
package com.google.android.apps.secrets.data.model;

import android.os.Parcel;

/**
 * A video, opened by its url or, when set, its youtubeId.
 */
public class VideoPost extends Article {

    public String url;
    public String icon;
    public String source;
    public String duration;
    public String youtubeId;

    public VideoPost() {
    }

    @Override
    public ArticleType getType() {
        return ArticleType.VIDEO;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first, and the parcel constructor also calls super(in) first, so both
        // sides keep the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(source);
        dest.writeString(duration);
        dest.writeString(youtubeId);
    }

    protected VideoPost(Parcel in) {
        super(in);
        url = in.readString();
        icon = in.readString();
        source = in.readString();
        duration = in.readString();
        youtubeId = in.readString();
    }

    /**
     * Declared on the subclass itself; reading the parcel with the inherited base creator would
     * build a plain Article and lose these fields.
     */
    public static final Creator<VideoPost> CREATOR = new Creator<VideoPost>() {
        @Override
        public VideoPost createFromParcel(Parcel source) {
            return new VideoPost(source);
        }

        @Override
        public VideoPost[] newArray(int size) {
            return new VideoPost[size];
        }
    };
}
