/*
 * Registers five notification channels with the system and keeps Firebase Cloud Messaging topic
 * subscriptions in line with which of them the user has left on. The channel ids are plain strings
 * repeated in createNotificationChannels, getChannelId, updateTopicSubscriptions and
 * getNotificationSettings, so a renamed id must change in each place. createNotificationChannels
 * ends by syncing topics, and updateTopicSubscriptions reads live channel state, so it can be
 * rerun to resync.
 */
package com.google.android.apps.secrets.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.firebase.messaging.FirebaseMessaging;

public class NotificationChannels {
    Context mContext;
    NotificationManager mNotificationManager;

    public NotificationChannels(Context context, NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }

    /**
     * The channel APIs used here exist only from Android O, so callers must check the API level;
     * the annotation does not.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannels() {
        createNotificationChannel("01_announcements",
                R.string.label_notification_announcements,
                R.string.notification_announcements_channel_description);
        createNotificationChannel("02_latest_best_practices",
                R.string.label_notification_latest_best_practices,
                R.string.notification_latest_best_practices_channel_description);
        createNotificationChannel("03_latest_posts",
                R.string.label_notification_latest_posts,
                R.string.notification_latest_posts_channel_description);
        createNotificationChannel("04_latest_videos",
                R.string.label_notification_latest_videos,
                R.string.notification_latest_videos_channel_description);

        createNotificationChannel("05_added_to_home",
                R.string.label_notification_added_to_home,
                R.string.notification_added_to_home_channel_description);

        // Topics are synced after every channel exists; fresh channels start at default
        // importance, so both topics get subscribed when notifications are on.
        updateTopicSubscriptions();
    }

    /**
     * Builds one channel with default importance, badge, white lights and public lock-screen
     * visibility, with name and description from string resources. Recreating an existing id keeps
     * the importance the user picked, so this can run more than once.
     */
    private void createNotificationChannel(String channelId, int channelName, int channelDescription) {
        NotificationChannel announcements = new NotificationChannel(channelId,
                mContext.getResources().getString(channelName),
                NotificationManager.IMPORTANCE_DEFAULT);

        announcements.setDescription(mContext.getResources().getString(channelDescription));
        announcements.setShowBadge(true);
        announcements.enableLights(true);
        announcements.setLightColor(Color.WHITE);
        announcements.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        mNotificationManager.createNotificationChannel(announcements);
    }

    /**
     * ARTICLE maps to best practices, EXTERNAL to posts, VIDEO to videos, and any other type to
     * announcements; 05_added_to_home is never returned. A null type throws NullPointerException
     * at the switch.
     */
    public static String getChannelId(Article.ArticleType articleType) {
        String channelId;
        switch (articleType) {
            case ARTICLE:
                channelId = "02_latest_best_practices";
                break;
            case EXTERNAL:
                channelId = "03_latest_posts";
                break;
            case VIDEO:
                channelId = "04_latest_videos";
                break;
            default:
                channelId = "01_announcements";
                break;
        }
        return channelId;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void updateTopicSubscriptions() {
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        boolean subscribeToAnnouncements = false;
        boolean subscribeToContent = false;

        // With app notifications off globally no channel is read, both flags stay false and both
        // topics are unsubscribed.
        if (mNotificationManager.areNotificationsEnabled()) {
            for (NotificationChannel channel : mNotificationManager.getNotificationChannels()) {
                // A channel counts as on unless set to IMPORTANCE_NONE.
                boolean channelEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // Announcements has its own topic; every other channel, including
                // 05_added_to_home, feeds the content topic. Example: announcements at NONE and
                // videos at DEFAULT unsubscribes announcements and subscribes content.
                if (channel.getId().equals("01_announcements")) {
                    subscribeToAnnouncements = channelEnabled;
                } else if (!subscribeToContent) {
                    if (channelEnabled) {
                        // Any other channel being enabled means we subscribe to content
                        subscribeToContent = true;
                    }
                }
            }
        }

        // The subscribe or unsubscribe request is sent on each call, whether or not the flag
        // changed.
        if (subscribeToAnnouncements) {
            firebaseMessaging.subscribeToTopic("announcements");
        } else {
            firebaseMessaging.unsubscribeFromTopic("announcements");
        }

        if (subscribeToContent) {
            firebaseMessaging.subscribeToTopic("content");
        } else {
            firebaseMessaging.unsubscribeFromTopic("content");
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public NotificationPreferences getNotificationSettings() {
        // All flags start false, so the early return reports every channel off, and an id the
        // system does not return also stays false.
        NotificationPreferences notificationSettings = new NotificationPreferences(false, false, false, false, false);

        if (!mNotificationManager.areNotificationsEnabled()) {
            return notificationSettings;
        }

        for (NotificationChannel channel : mNotificationManager.getNotificationChannels()) {
            boolean channelEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            if (channel.getId().equals("01_announcements")) {
                notificationSettings.announcements = channelEnabled;
            } else if (channel.getId().equals("02_latest_best_practices")) {
                notificationSettings.latestBestPractices = channelEnabled;
            } else if (channel.getId().equals("03_latest_posts")) {
                notificationSettings.latestPosts = channelEnabled;
            } else if (channel.getId().equals("04_latest_videos")) {
                notificationSettings.latestVideos = channelEnabled;
            } else if (channel.getId().equals("05_added_to_home")) {
                notificationSettings.addedToHome = channelEnabled;
            }
        }

        return notificationSettings;
    }
}
