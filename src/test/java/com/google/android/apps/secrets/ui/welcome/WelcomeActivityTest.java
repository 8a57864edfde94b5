package com.google.android.apps.secrets.ui.welcome;

import static com.google.android.apps.secrets.ui.settings2.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.google.android.apps.secrets.R;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Onboarding as the launcher opens it on a first start, against the server and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static ContentServer server;
    private static int port;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(0);
        // Reads the port from a URL ending in ":port/", so the server can be restarted on the same
        // one.
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static List<String> shown(WelcomeActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Opens onboarding and goes on to the features page, whose Next starts the sign-in. */
    private static WelcomeActivity atFeatures() throws Exception {
        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class,
                WelcomeActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Waits for the changes page title before the first Next tap.
                return shown(activity).contains(activity.getString(R.string.new_welcome_changes_title));
            }
        });
        click(activity.findViewById(R.id.button_next));
        // The second page must be the feature guide before the Next tap that starts sign-in.
        assertTrue(shown(activity).contains(activity.getString(R.string.welcome_feature_guide)));
        click(activity.findViewById(R.id.button_next));
        return activity;
    }

    @Test
    public void onboardingSignsInShowsNotificationsAndFinishes() throws Exception {
        final WelcomeActivity activity = atFeatures();
        answerSignIn(activity, "ana@example.com");
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return shown(activity).contains("Hi ana");
            }
        });
        assertNotNull(storedToken());
        assertEquals("ana", repository().getPersonalState().toBlocking().value().displayName);
        assertNotNull(serverGet(server.url(), "users/me/settings/"));
        // From Android 8 on the channels decide; new channels are on.
        assertTrue(shown(activity).contains(activity.getString(R.string.welcome_notifications_enabled)));

        click(activity.findViewById(R.id.button_customise_notifications));
        // The notification settings screen is started for a result, and its intent names this
        // app's package.
        Intent customise = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, customise.getAction());
        assertEquals(activity.getPackageName(), customise.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        click(activity.findViewById(R.id.button_next));
        // Next on the notifications page finishes onboarding.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledSignInStaysOnFeaturesSignedOut() throws Exception {
        WelcomeActivity activity = atFeatures();
        // A null account sends RESULT_CANCELED, which leaves the user on the features page.
        answerSignIn(activity, null);

        assertNull(storedToken());
        assertTrue(shown(activity).contains(activity.getString(R.string.welcome_feature_guide)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signInTheServerRefusesShowsTheErrorAndKeepsTheUserSignedOut() throws Exception {
        WelcomeActivity activity = atFeatures();
        // Stopped only after the pages are shown, so that just the sign-in request to the server
        // fails.
        server.stop();
        try {
            answerSignIn(activity, "bo@example.com");
            waitFor(new Callable<Boolean>() {
                @Override public Boolean call() {
                    // The latest dialog is null until one has been opened; a showing dialog marks
                    // the error.
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                }
            });
        } finally {
            // Restarted on the same port so that later tests reach the URL already set.
            server = ContentServer.start(port);
        }
        assertNull(storedToken());
        // Next stays enabled after the failed sign-in.
        assertTrue(activity.findViewById(R.id.button_next).isEnabled());
        assertTrue(shown(activity).contains(activity.getString(R.string.welcome_feature_guide)));
    }
}
