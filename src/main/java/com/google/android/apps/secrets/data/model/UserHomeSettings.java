/*
 * A plain holder the JSON reader fills with the home screen's content lists and topic rows; any
 * list the reply lacks stays null.
 */
package com.google.android.apps.secrets.data.model;

import java.util.List;

/**
 * The home screen's sections as the server fills them for the user.
 */
public class UserHomeSettings {

    public List<Article> latestBestPractices;
    public boolean displayDidYouKnow;
    public List<Article> featured;
    public List<Article> latestPosts;
    public List<Article> latestVideos;
    public List<TopicItem> topics;

    /**
     * A home topic with its latest content.
     */
    public static class TopicItem {
        /**
         * Mirrors Topic's fields but is not a Topic, and carries its own content list.
         */
        public String id;
        public String title;
        public String language;
        public boolean languageTopic;
        public List<Article> content;
    }
}
