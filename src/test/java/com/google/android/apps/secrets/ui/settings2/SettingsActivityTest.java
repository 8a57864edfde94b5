/*
 * Robolectric tests of the settings screen against a local ContentServer. The class starts one
 * server on a free port and hands its URL to the app through the secrets.api.url system property.
 * Each test opens SettingsActivity, drives it with clicks, spinner picks and sign-in answers, and
 * then checks both the screen and what the server stored. Server replies arrive on other threads,
 * so every check goes through waitFor, which idles the main looper until the condition holds. A
 * test that stops the server restarts it on the remembered port, so the URL already set stays
 * valid for later tests.
 */
package com.google.android.apps.secrets.ui.settings2;

import static com.google.android.apps.secrets.ui.settings2.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.main.MainActivityTest;
import com.google.android.apps.secrets.ui.settings2.widget.CountrySettingView;
import com.google.android.apps.secrets.ui.termsprivacy.TermsAndPrivacyActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Settings (settings2) as the main menu opens it, against the content-server and sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * Shared by every test in the class; it is replaced when a test stops and restarts it.
     */
    private static ContentServer server;
    /**
     * The first port, kept so that a restarted server answers at the same URL the app was given.
     */
    private static int port;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(0);
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // Set once, before any test builds a screen.
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static SettingsActivity open() throws Exception {
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Opening counts as done only when both the loaded language label and the
                // "Backups" topic are on screen, and both need server answers.
                return shown(activity).contains("LANGUAGE: ENGLISH") && shown(activity).contains("Backups");
            }
        });
        return activity;
    }

    private static List<String> shown(SettingsActivity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static Spinner spinner(SettingsActivity activity, int settingId) {
        // Every setting view holds its own spinner_setting, so the lookup starts from the
        // setting's id to reach the right one.
        return (Spinner) activity.findViewById(settingId).findViewById(R.id.spinner_setting);
    }

    private static void select(final Spinner spinner, final String code) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The options come from the server, so this waits until the adapter knows the
                // code. A code that never appears makes the wait time out.
                return ((SettingSpinnerAdapter<?>) spinner.getAdapter()).getPositionById(code) >= 0;
            }
        });
        // Robolectric's setSelection(int) reports the pick at once and the spinner's layout reports it
        // again; setSelection(int, boolean) leaves only the spinner's own report, as a user's pick.
        spinner.setSelection(((SettingSpinnerAdapter<?>) spinner.getAdapter()).getPositionById(code), false);
        idle();
    }

    private static SettingsActivity signedIn(String account) throws Exception {
        final SettingsActivity activity = open();
        // Starts the sign-in request that answerSignIn then answers.
        click(activity.findViewById(R.id.button_sign_in_out));
        answerSignIn(activity, account);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Signed in counts as done when the button reads "Sign out" and the country
                // spinner has options.
                return shown(activity).contains("Sign out") && spinner(activity, R.id.view_country_setting)
                        .getAdapter().getCount() > 0;
            }
        });
        return activity;
    }

    private static List<String> homeCards(MainActivity home) {
        // Uses MainActivityTest's text collector on the home list.
        return MainActivityTest.texts(home.findViewById(R.id.recycler_content));
    }

    /** Waits out the screen's one-second save debounce, then for the server to answer. */
    private static void waitForSave(Callable<Boolean> saved) throws Exception {
        // Moves the looper clock 1100 ms, 100 ms past the debounce, so that the delayed save is
        // sent before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(saved);
    }

    @Test
    public void languageChangeSignedOutIsStoredLocallyAndReloadsTopicsAndSync() throws Exception {
        final SettingsActivity activity = open();
        // When signed out, the country setting is not shown at all.
        assertEquals(View.GONE, activity.findViewById(R.id.view_country_setting).getVisibility());

        select(spinner(activity, R.id.view_language_setting), "es");
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // A Spanish topic title on screen shows that the topics were reloaded in the new
                // language.
                return shown(activity).contains("Crea contraseñas seguras");
            }
        });
        assertTrue(shown(activity).contains("LANGUAGE: ESPAÑOL"));
        // Reads the stored choice back from the repository, blocking on its single value.
        assertEquals("es", repository().getLanguage().toBlocking().value());
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        boolean syncScheduled = false;
        for (JobInfo job : jobs.getAllPendingJobs()) {
            // Any pending job with id 1721 sets the flag, and |= keeps it set while later jobs are
            // checked.
            syncScheduled |= job.getId() == 1721;
        }
        assertTrue(syncScheduled);
    }

    @Test
    public void signInFromSettingsSignsInOnTheServerAndEnablesPersonalisation() throws Exception {
        SettingsActivity activity = signedIn("sam@example.com");

        assertNotNull(storedToken());
        assertEquals("sam", repository().getPersonalState().toBlocking().value().displayName);
        // A non-null answer shows that the server accepts the token the app stored.
        assertNotNull(serverGet(server.url(), "users/me/settings/"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_country_setting).getVisibility());
        // The overlay over the home topics is hidden once signed in; the signed-out tests expect
        // it VISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.overlay_home_topics).getVisibility());
    }

    @Test
    public void cancelledSignInLeavesTheUserSignedOut() throws Exception {
        SettingsActivity activity = open();
        click(activity.findViewById(R.id.button_sign_in_out));
        // A null account makes answerSignIn send RESULT_CANCELED.
        answerSignIn(activity, null);

        assertNull(storedToken());
        assertTrue(shown(activity).contains("Sign in"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay_home_topics).getVisibility());
    }

    @Test
    public void languageCountryHomeSectionsAndHomeTopicsAreSavedOnTheServer() throws Exception {
        // Home is opened first so that its reload after the later home-section save can be
        // observed.
        final MainActivity home = MainActivityTest.openHome();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return homeCards(home).contains(home.getString(R.string.label_home_section_latest_posts));
            }
        });
        final SettingsActivity activity = signedIn("kim@example.com");

        select(spinner(activity, R.id.view_language_setting), "es");
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                // Waits for both the stored language and the Spanish topic title, so that the next
                // pick starts from a settled screen.
                return "es".equals(settings().get("language").getAsString())
                        && shown(activity).contains("Copias de seguridad");
            }
        });

        // The country spinner only has options because signedIn waited for them.
        select(spinner(activity, R.id.view_country_setting), "DE");
        final CountrySettingView country = activity.findViewById(R.id.view_country_setting);
        // The screen has taken the last answer: no save in flight, and DE is its new baseline.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                return "DE".equals(settings().get("country").getAsString())
                        && "DE".equals(country.getInitialCode())
                        && country.findViewById(R.id.progress_setting).getVisibility() == View.GONE;
            }
        });

        // Switching latest posts off starts the debounced save of the home sections.
        click(activity.findViewById(R.id.switch_latest_posts));
        waitForSave(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                // Looks for the latest_posts entry in home_preferences. The condition holds only
                // once that entry reads enabled false, and stays false while the key is missing.
                for (JsonElement toggle : settings().getAsJsonArray("home_preferences")) {
                    JsonObject t = toggle.getAsJsonObject();
                    if (t.get("key").getAsString().equals("latest_posts")) {
                        return !t.get("enabled").getAsBoolean();
                    }
                }
                return false;
            }
        });
        // The save makes Home reload; the server now leaves the switched-off section empty.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                List<String> cards = homeCards(home);
                return !cards.contains(home.getString(R.string.label_home_section_latest_posts))
                        && cards.contains(home.getString(R.string.label_home_section_latest_videos));
            }
        });
        // Switches the section back on. Here only Home's reload is awaited, not the stored
        // setting.
        click(activity.findViewById(R.id.switch_latest_posts));
        // The same 1100 ms jump as waitForSave, to get past the one-second debounce before polling
        // Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return homeCards(home).contains(home.getString(R.string.label_home_section_latest_posts));
            }
        });

        ViewGroup topics = activity.findViewById(R.id.linear_home_topics);
        // The title is in Spanish because the language was changed earlier in this test.
        final View backups = findTopic(topics, "Copias de seguridad");
        click(backups);
        // The row is marked selected right away, before the debounced save is sent.
        assertTrue(backups.isSelected());
        waitForSave(new Callable<Boolean>() {
            @Override public Boolean call() throws Exception {
                // Matches the quoted tag id inside the JSON text of the server's tag list.
                return serverGet(server.url(), "users/me/tags/").toString().contains("\"backups\"");
            }
        });
    }

    @Test
    public void homeSectionsLoadWhenTheScreenOpenedOfflineIsReloaded() throws Exception {
        // Signs in first, so the reopened screen has personal settings to load.
        signedIn("ana@example.com");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the new screen starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The network is restored right after setup, so only the screen's first load sees no
        // network.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        click(activity.findViewById(R.id.button_offline_reload));
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // The switch reads as checked once the sections have loaded after the reload tap.
                return ((SwitchCompat) activity.findViewById(R.id.switch_latest_posts)).isChecked();
            }
        });
    }

    @Test
    public void signOutClearsTheLocalSessionAndDisablesPersonalisation() throws Exception {
        final SettingsActivity activity = signedIn("lee@example.com");

        click(activity.findViewById(R.id.button_sign_in_out));
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return shown(activity).contains("Sign in")
                        && activity.findViewById(R.id.view_country_setting).getVisibility() == View.GONE;
            }
        });
        assertNull(storedToken());
        // Reads the repository's signed-in flag, blocking on its single value.
        assertFalse(repository().isSignedIn().toBlocking().value());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay_home_topics).getVisibility());
    }

    @Test
    public void helpTermsAndConsoleLinksStartTheirIntents() throws Exception {
        SettingsActivity activity = open();

        click(activity.findViewById(R.id.button_send_feedback));
        // nextStarted also checks the application's started activities when the activity itself
        // started nothing.
        Intent feedback = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, feedback.getAction());
        assertEquals(Intent.ACTION_SENDTO,
                ((Intent) feedback.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        click(activity.findViewById(R.id.button_terms_privacy));
        assertEquals(TermsAndPrivacyActivity.class.getName(),
                nextStarted(activity).getComponent().getClassName());

        click(activity.findViewById(R.id.button_play_console));
        Intent store = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string also serves as the failure message, so a failing run shows the URI.
        assertTrue(store.getDataString(), store.getDataString().contains("com.google.android.apps.playconsole"));
    }

    @Test
    public void languagesThatCannotBeLoadedShowTheError() throws Exception {
        // With the server down, the languages request fails.
        server.stop();
        try {
            final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                    SettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
            waitFor(new Callable<Boolean>() {
                @Override public Boolean call() {
                    return shown(activity).contains("The languages could not be loaded.");
                }
            });
            // The spinner is hidden while the error text is shown.
            assertEquals(View.GONE, spinner(activity, R.id.view_language_setting).getVisibility());
        } finally {
            // Restarted on the same port because secrets.api.url still names it and the later
            // tests share the server.
            server = ContentServer.start(port);
        }
    }

    private static JsonObject settings() throws Exception {
        // A non-200 answer makes serverGet return null, so getAsJsonObject throws and ends the
        // wait that called it.
        return serverGet(server.url(), "users/me/settings/").getAsJsonObject();
    }

    private static View findTopic(ViewGroup topics, String title) {
        for (int i = 0; i < topics.getChildCount(); i++) {
            View row = topics.getChildAt(i);
            // Compares each row's switch label exactly, e.g. "Copias de seguridad". If no row
            // matches, an AssertionError follows the loop.
            if (((SwitchCompat) row.findViewById(R.id.switch_topic_added)).getText().toString().equals(title)) {
                return row;
            }
        }
        throw new AssertionError("no topic " + title);
    }

    private static Intent nextStarted(SettingsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Falls back to the application's list when the activity's own list is empty.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
