/*
 * Opens the notification preferences screen through its own intent, against a ContentServer shared
 * by the class. Toggling its switches should change both the Firebase Messaging topic
 * subscriptions and the booleans in the "secrets-app-preferences" shared preferences. The
 * AccountScreens helpers perform the clicks and wait for the background work the switches start.
 */
package com.google.android.apps.secrets.ui.notifications;

import static com.google.android.apps.secrets.ui.settings2.AccountScreens.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;

import com.google.android.apps.secrets.R;
import com.google.firebase.messaging.FirebaseMessaging;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The notification preferences screen (the one the app opens below Android 8), opened by its intent. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void switchesSaveTheTopicSubscriptionsAndPreferences() throws Exception {
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class,
                NotificationsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs queued work so the switches show their stored state before anything is clicked.
        idle();
        SwitchCompat all = activity.findViewById(R.id.switch_all);
        SwitchCompat posts = activity.findViewById(R.id.switch_latest_posts);
        // The same preference file the screen writes to, read directly to check what it saved.
        SharedPreferences prefs = activity.getSharedPreferences("secrets-app-preferences", Context.MODE_PRIVATE);

        // Turning on one category also checks the master switch and subscribes to "content", while
        // "announcements" stays unsubscribed.
        click(posts);
        assertTrue(all.isChecked());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("content"));
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("announcements"));
        assertTrue(prefs.getBoolean("PREF_KEY_NOTIFS_LATEST_POSTS", false));

        // Turning the master off unchecks the category and drops the "content" subscription.
        // Reading the key with default true proves that false was actually stored.
        click(all);
        assertFalse(posts.isChecked());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("content"));
        assertFalse(prefs.getBoolean("PREF_KEY_NOTIFS_LATEST_POSTS", true));
        final android.view.View progress = activity.findViewById(R.id.progress);
        // Waiting for the progress view to be GONE lets the work started by the master switch
        // finish before the test ends and the server stops.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return progress.getVisibility() == android.view.View.GONE;
            }
        });
    }
}
