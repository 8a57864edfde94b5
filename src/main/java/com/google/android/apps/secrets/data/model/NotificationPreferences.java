/*
 * Five independent on/off choices for notification kinds, one field each.
 */
package com.google.android.apps.secrets.data.model;

/**
 * Which kinds of notification the user wants.
 */
public class NotificationPreferences {

    public boolean announcements;
    public boolean latestBestPractices;
    public boolean latestPosts;
    public boolean latestVideos;
    public boolean addedToHome;

    /**
     * All parameters are booleans in field order, so swapped arguments still compile; callers must
     * follow this order exactly.
     */
    public NotificationPreferences(boolean announcements, boolean latestBestPractices,
            boolean latestPosts, boolean latestVideos, boolean addedToHome) {
        this.announcements = announcements;
        this.latestBestPractices = latestBestPractices;
        this.latestPosts = latestPosts;
        this.latestVideos = latestVideos;
        this.addedToHome = addedToHome;
    }
}
