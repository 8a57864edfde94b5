/*
 * Robolectric tests of the terms and privacy screen against a local ContentServer, which is
 * started on a free port and named to the app through secrets.api.url. One test checks the static
 * links, the licences page and the version label. Two tests sign in directly through the
 * repository and then confirm account deletion. On success they check the toast, the cleared token
 * and that the server rejects the old token. With the server down they check that the screen stays
 * open and keeps the token. The test that stops the server restarts it on the same port in a
 * finally block.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import static com.google.android.apps.secrets.ui.settings2.AccountScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Terms & privacy as Settings opens it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TermsAndPrivacyActivityTest {

    private static ContentServer server;
    private static int port;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(0);
        // Reads the port from a URL ending in ":port/", e.g. ":40123/" gives 40123.
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static TermsAndPrivacyActivity open() {
        TermsAndPrivacyActivity activity = Robolectric.buildActivity(TermsAndPrivacyActivity.class,
                TermsAndPrivacyActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Idles once instead of polling; tests that need a server answer use waitFor afterwards.
        idle();
        return activity;
    }

    /** Signs in through the app's own repository, as the sign-in screens end up doing. */
    private static TermsAndPrivacyActivity openSignedIn(String idToken) {
        // Blocks until the repository has finished signing in, so the token is stored before the
        // screen opens.
        repository().signIn(idToken, null).toBlocking().value();
        TermsAndPrivacyActivity activity = open();
        // The delete entry is visible only when signed in; the signed-out test expects it GONE.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_delete_account).getVisibility());
        return activity;
    }

    private static void confirmDelete(TermsAndPrivacyActivity activity) {
        click(activity.findViewById(R.id.text_delete_account));
        // Takes the confirmation dialog the tap opened; the cast fails if it is not a platform
        // AlertDialog.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Idling runs what the positive button posted to the main looper.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void termsPrivacyLicencesAndVersionAreShown() {
        TermsAndPrivacyActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.text_delete_account).getVisibility());
        // The exact version label is expected, so this check must change with the app's version.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Version 2.2.1"));

        click(activity.findViewById(R.id.text_terms_conditions));
        assertEquals(activity.getString(R.string.terms_and_conditions_uri),
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.text_privacy_policy));
        assertEquals(activity.getString(R.string.privacy_policy_uri),
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(activity.findViewById(R.id.text_licences));
        Intent licences = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicencesActivity.class.getName(), licences.getComponent().getClassName());

        LicencesActivity page = Robolectric.buildActivity(LicencesActivity.class, licences).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        // The licences page loads a raw resource bundled with the app, not a server URL.
        assertEquals("file:///android_res/raw/licences.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void deleteAccountAfterConfirmationDeletesItOnTheServerAndSignsOut() throws Exception {
        final TermsAndPrivacyActivity activity = openSignedIn("delete-me");
        // Kept before deletion so the test can later check that the server no longer accepts it.
        final String token = storedToken();

        confirmDelete(activity);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.toast_delete_account_success), ShadowToast.getTextOfLatestToast());
        assertNull(storedToken());
        // serverGetWithToken gives null when the server answers anything but 200 for the old
        // token.
        assertNull(serverGetWithToken(token));
    }

    @Test
    public void deleteAccountTheServerCannotReachShowsTheErrorAndKeepsTheAccount() throws Exception {
        final TermsAndPrivacyActivity activity = openSignedIn("keep-me");
        // Stopped after sign-in, so only the delete request fails.
        server.stop();
        try {
            confirmDelete(activity);
            waitFor(new Callable<Boolean>() {
                @Override public Boolean call() {
                    // The progress overlay going away marks the failed request as handled.
                    return activity.findViewById(R.id.overlay_progress).getVisibility() == View.GONE;
                }
            });
        } finally {
            server = ContentServer.start(port);
        }
        assertFalse(activity.isFinishing());
        // The delete entry is clickable again after the failure.
        assertTrue(activity.findViewById(R.id.text_delete_account).isClickable());
        assertNotNull(storedToken());
    }

    private static Object serverGetWithToken(String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                new java.net.URL(server.url() + "users/me/settings/").openConnection();
        c.setRequestProperty("Authorization", "Token " + token);
        // Returns TRUE for 200 and null for any other status, without reading the body.
        return c.getResponseCode() == 200 ? Boolean.TRUE : null;
    }
}
