/*
 * Static helpers that the Robolectric account-screen tests share. They drive the main looper, read
 * visible text out of a view tree, answer the activity-for-result request that sign-in starts, and
 * query the test server with the token the app stored. serverGet sends the same token that
 * storedToken reads from the app's preferences. waitFor polls because server answers arrive on
 * other threads and reach the screen only when the main looper is idled.
 */
package com.google.android.apps.secrets.ui.settings2;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What the account-screen tests share: the main looper, shown texts, sign-in results, the server. */
public final class AccountScreens {

    private AccountScreens() {
    }

    public static SecretsRepository repository() {
        return SecretsApplication.get(RuntimeEnvironment.getApplication()).getComponent().secretsRepository();
    }

    /** The access token the app stored, or null when signed out. */
    public static String storedToken() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("secrets-app-preferences", Context.MODE_PRIVATE)
                .getString("PREF_KEY_ACCESS_TOKEN", null);
    }

    /** The account picker's answer to the sign-in intent: the chosen account, or a cancel. */
    public static void answerSignIn(Activity activity, String accountName) {
        // Takes the request that the activity started for a result. Call this only after the
        // sign-in tap; otherwise there is no pending request and the next line throws on null.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = accountName == null ? null
                : new Intent(request).putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);
        shadowOf(activity).receiveResult(request,
                accountName == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
        // Runs whatever the result handling posted to the main looper before the caller checks
        // anything.
        idle();
    }

    /** A GET to the server stand-in with the stored token, as the app would send it. */
    public static JsonElement serverGet(String baseUrl, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        // When signed out, storedToken is null and the header becomes "Token null".
        connection.setRequestProperty("Authorization", "Token " + storedToken());
        // Any status but 200 gives null rather than throwing, so callers must check for null.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 400 times with a 25 ms sleep between polls, roughly 10 seconds plus idle
        // time, then fails.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** A tap; idling lets the binding's click debounce re-enable clicks for the next tap. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown (visible) under the view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view hides its whole subtree, so text inside a GONE container is never
        // collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and switches extend TextView, so their labels are collected as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
