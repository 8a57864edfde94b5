/*
 * Checks what MainActivity does when it starts and what its toolbar menu launches. A new
 * ContentServer is started for each test so server state does not carry over. AccountScreens
 * provides sign-in, the stored token and looper helpers, and MainActivityTest provides the
 * launcher helpers. send calls the server directly over OkHttp with the stored token, which
 * changes the user's server-side state behind the app, as another device or a deleted account
 * would. select performs a menu action and returns the intent the shadow activity recorded.
 */
package com.google.android.apps.secrets.ui.main;

import static com.google.android.apps.secrets.ui.main.MainActivityTest.openHome;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.waitForStartedActivity;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.answerSignIn;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.idle;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.repository;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.storedToken;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.service.ClearUserDataService;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.fcm.FcmRegistrationService;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;
import com.google.android.apps.secrets.ui.settings2.SettingsActivity;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivity;

import contentserver.ContentServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** The launcher's start, its toolbar menu and the sign-out on a rejected token. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Per-test rather than static, unlike MainActivityTest, because these tests change the user's
     * data on the server.
     */
    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startRegistersSchedulesTheSyncLoadsSettingsAndTopicsAndCreatesTheChannels() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // On the first start, with no onboarding done, the app goes to WelcomeActivity; destroying
        // that instance afterwards leaves only the next one alive.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(WelcomeActivity.class.getName(),
                waitForStartedActivity(first.get()).getComponent().getClassName());
        first.pause().stop().destroy();
        // Blocks until sign-in completes, so storedToken() returns a token that send can use.
        repository().signIn("reader-1", null).toBlocking().value();
        // The user's country and home topics, as changed on another device.
        send("PATCH", "users/me/settings/", "{\"country\":\"DE\"}");
        send("PUT", "users/me/tags/", "[\"backups\"]");

        // This second, signed-in start should pull the changed settings and topics from the server
        // into the repository's preferences.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The topics are null until loaded. The wait ends only when the country is "DE" and the
        // home topics are exactly the single "backups" tag sent by the PUT.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                UserPreferences settings = repository().getPreferences().getUserSettings();
                List<Topic> topics = repository().getPreferences().getHomeTopics();
                return "DE".equals(settings.country) && topics != null && topics.size() == 1
                        && topics.get(0).id.equals("backups");
            }
        });
        // Each call removes the earliest recorded service start, so the registration service must
        // be the first service the app started in this test.
        assertEquals(FcmRegistrationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // A pending job with id 1721 means the sync was scheduled; SavedActivityTest looks up the
        // same id.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(1721));
        List<String> channels = new ArrayList<>();
        for (NotificationChannel channel : app.getSystemService(NotificationManager.class).getNotificationChannels()) {
            channels.add(channel.getId());
        }
        // Sorting makes the comparison independent of the order in which the manager returns the
        // channels.
        Collections.sort(channels);
        assertEquals(Arrays.asList("01_announcements", "02_latest_best_practices", "03_latest_posts",
                "04_latest_videos", "05_added_to_home"), channels);
        // The signed-in start shows Home directly and starts no other activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void menuItemsStartTheirIntents() throws Exception {
        // Signing in first lets Saved open SavedActivity directly; the signed-out case is covered
        // by the next test.
        repository().signIn("reader-1", null).toBlocking().value();
        MainActivity main = openHome();
        String pkg = main.getPackageName();

        // select removes each started intent from the queue, so every check sees only the intent
        // its own item started.
        assertEquals(SearchActivity.class.getName(), select(main, R.id.action_search).getComponent().getClassName());
        assertEquals(SavedActivity.class.getName(), select(main, R.id.action_saved).getComponent().getClassName());
        // The notifications item opens the system's per-app notification settings and names this
        // package in the extra.
        Intent notifications = select(main, R.id.action_notifications);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(pkg, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        assertEquals(SettingsActivity.class.getName(),
                select(main, R.id.action_settings).getComponent().getClassName());
        // The expected address is the resource string formatted with the package name.
        Intent rate = select(main, R.id.action_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(main.getString(R.string.google_play_app_page_uri, pkg), rate.getDataString());

        // Share wraps an ACTION_SEND intent in a chooser, so the subject and text are read from
        // the inner intent in EXTRA_INTENT.
        Intent chooser = select(main, R.id.action_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(main.getString(R.string.share_app_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_app_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(main.getString(R.string.google_play_app_page_url, pkg), share.getStringExtra(Intent.EXTRA_TEXT));

        Intent follow = select(main, R.id.action_follow_us);
        assertEquals(Intent.ACTION_VIEW, follow.getAction());
        assertEquals(main.getString(R.string.twitter_uri), follow.getDataString());
    }

    @Test
    public void savedWhileSignedOutAsksToSignInThenOpensSaved() throws Exception {
        // There is no sign-in here, so Saved has no account to open.
        final MainActivity main = openHome();
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        // The menu reports the action as not handled, and a sign-in dialog is shown in place of
        // SavedActivity.
        assertFalse(toolbar.getMenu().performIdentifierAction(R.id.action_saved, 0));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_sign_in_message),
                shadowOf(dialog).getMessage().toString());
        // The positive button starts the sign-in flow; only its existence is checked, and reading
        // it clears it from the queue.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(shadowOf(main).getNextStartedActivity());

        // After answerSignIn completes sign-in, the deferred Saved request goes through and
        // SavedActivity is the next activity started.
        answerSignIn(main, "ana@example.com");
        assertEquals(SavedActivity.class.getName(), waitForStartedActivity(main).getComponent().getClassName());
        assertNotNull(storedToken());
    }

    /** Picks the item from the toolbar's menu, as a tap does, and returns the activity it started. */
    private static Intent select(MainActivity main, int itemId) {
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        // Takes the same menu path as a tap; idle then runs whatever the handler posted before the
        // shadow is read.
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    /** A change to the signed-in user's state sent straight to the server. */
    @Test
    public void aTokenTheServerRejectsSignsTheUserOut() throws Exception {
        // The signed-in user's token is the one the server will reject after the account is
        // deleted.
        repository().signIn("reader-1", null).toBlocking().value();
        MainActivity main = openHome();
        // Deleting the user on the server leaves the app holding a token the server then rejects.
        send("DELETE", "users/me/", "{}");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_posts);
        // Selecting Posts makes a server request with that token. Each poll removes one queued
        // service intent, so earlier starts such as registration are passed over until
        // ClearUserDataService appears.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                return started != null && started.getComponent().getClassName().equals(ClearUserDataService.class.getName());
            }
        });
        // The user must also be told, through a toast, why they were signed out.
        assertEquals(main.getString(R.string.authentication_error_sign_out_message), ShadowToast.getTextOfLatestToast());
    }

    private void send(String method, String path, String json) throws Exception {
        // Uses the same "Token <value>" header as the signed-in user, so the request acts on that
        // user. Callers sign in first so that storedToken() is set.
        Request request = new Request.Builder().url(server.url() + path)
                .header("Authorization", "Token " + storedToken())
                .method(method, RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Runs synchronously on the test thread; any status outside 200–299 fails the test.
        assertTrue(new OkHttpClient().newCall(request).execute().isSuccessful());
    }
}
