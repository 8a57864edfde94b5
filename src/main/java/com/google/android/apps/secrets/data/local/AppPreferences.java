/*
 * Keeps the app's small persistent settings in one private SharedPreferences file: the access
 * token, the signed-in account, user settings, language, notification switches, onboarding and
 * hint-card flags, and the home topic list. Object values are turned into JSON with one Gson
 * instance on write and parsed back on read. Every setter saves with apply(). A getter called
 * right after on the same preferences sees the new value from the in-memory map, even if the disk
 * write is still pending. When a key was never written, getters fall back to null, false or the
 * caller's default.
 */
package com.google.android.apps.secrets.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class AppPreferences {

    /**
     * Keys that belong to the signed-in state; each is also listed in prefKeys so clear() removes
     * them together.
     */
    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN",
            PREF_KEY_SIGNED_IN_USER = "PREF_KEY_SIGNED_IN_USER",
            PREF_KEY_USER_SETTINGS = "PREF_KEY_USER_SETTINGS",
            PREF_KEY_REGISTRATION_SENT = "PREF_KEY_REGISTRATION_SENT",
            PREF_KEY_HOME_TOPICS = "PREF_KEY_HOME_TOPICS";

    /**
     * clear() removes only the keys in this array, so a new key added above must also be added
     * here or it survives clear().
     */
    private static final String[] prefKeys = {PREF_KEY_ACCESS_TOKEN, PREF_KEY_SIGNED_IN_USER,
            PREF_KEY_USER_SETTINGS, PREF_KEY_REGISTRATION_SENT, PREF_KEY_HOME_TOPICS};

    /**
     * Notification switches, all written at once by setNotificationSettings and each read back
     * with a false default.
     */
    private static final String PREF_KEY_NOTIFS_ANNOUNCEMENTS = "PREF_KEY_NOTIFS_ANNOUNCEMENTS",
            PREF_KEY_NOTIFS_LATEST_BEST_PRACTICES = "PREF_KEY_NOTIFS_LATEST_BEST_PRACTICES",
            PREF_KEY_NOTIFS_LATEST_POSTS = "PREF_KEY_NOTIFS_LATEST_POSTS",
            PREF_KEY_NOTIFS_LATEST_VIDEOS = "PREF_KEY_NOTIFS_LATEST_VIDEOS",
            PREF_KEY_NOTIFS_ADDED_TO_HOME = "PREF_KEY_NOTIFS_ADDED_TO_HOME";

    private static final String PREF_KEY_LANGUAGE = "PREF_KEY_LANGUAGE";

    private static final String PREF_KEY_SIGN_IN_SCREEN_SHOWN = "PREF_KEY_SIGN_IN_SCREEN_SHOWN";
    private static final String PREF_KEY_V2_ONBOARDING_SHOWN = "PREF_KEY_V2_ONBOARDING_SHOWN";

    /**
     * Prefix for per-card flags; the card id is appended, so id "intro" gives the key
     * "PREF_HINT_CARD_intro".
     */
    private static final String PREF_HINT_CARD = "PREF_HINT_CARD_";

    private final SharedPreferences prefs;
    private final Gson gson;

    public AppPreferences(Context context) {
        // The platform keys preference files by name, so every AppPreferences made with this name
        // reads and writes the same stored data. MODE_PRIVATE keeps that file to this app.
        this.prefs = context.getSharedPreferences("secrets-app-preferences", Context.MODE_PRIVATE);
        // A plain Gson with no custom adapters, so UserAccount, UserPreferences and Topic are
        // written and read field by field through reflection.
        this.gson = new GsonBuilder().create();
    }

    // Removes only the keys listed in prefKeys; language, onboarding, hint card and
    // notification flags are kept.
    public void clear() {
        // A single editor collects every removal so that one apply() commits them as one batch.
        Editor editor = prefs.edit();
        for (String key : prefKeys) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void setAccessToken(String accessToken) {
        // Passing null here removes the key, so getAccessToken returns null again afterwards.
        prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
    }

    public String getAccessToken() {
        return prefs.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    public void setSignedInUser(UserAccount user) {
        // A null user is written as the JSON text null, which getSignedInUser parses back to null.
        prefs.edit().putString(PREF_KEY_SIGNED_IN_USER, gson.toJson(user)).apply();
    }

    public UserAccount getSignedInUser() {
        // A missing key skips parsing and returns null. Stored text that no longer matches
        // UserAccount makes Gson throw instead.
        String userAccountString = prefs.getString(PREF_KEY_SIGNED_IN_USER, null);
        return userAccountString != null
                ? gson.fromJson(userAccountString, UserAccount.class) : null;
    }

    public void setUserSettings(UserPreferences userPreferences) {
        prefs.edit().putString(PREF_KEY_USER_SETTINGS, gson.toJson(userPreferences)).apply();
    }

    public UserPreferences getUserSettings() {
        final String userPreferencesStr = prefs.getString(PREF_KEY_USER_SETTINGS, null);
        // Same pattern as the signed-in user: null when never stored, otherwise parsed with the
        // shared Gson.
        return userPreferencesStr != null
                ? gson.fromJson(userPreferencesStr, UserPreferences.class) : null;
    }

    public void setLanguage(String language) {
        prefs.edit().putString(PREF_KEY_LANGUAGE, language).apply();
    }

    /**
     * The caller's fallback is returned until setLanguage has run, and clear() does not remove the
     * language key.
     */
    public String getLanguage(String defaultLanguage) {
        return prefs.getString(PREF_KEY_LANGUAGE, defaultLanguage);
    }

    public void setRegistrationSent(boolean value) {
        // This flag is in prefKeys, so clear() resets it to false.
        prefs.edit().putBoolean(PREF_KEY_REGISTRATION_SENT, value).apply();
    }

    public boolean isRegistrationSent() {
        return prefs.getBoolean(PREF_KEY_REGISTRATION_SENT, false);
    }

    /**
     * Not in prefKeys, so clear() keeps this flag.
     */
    public boolean isSignInScreenShown() {
        return prefs.getBoolean(PREF_KEY_SIGN_IN_SCREEN_SHOWN, false);
    }

    public void setSignInScreenShown(boolean shown) {
        prefs.edit().putBoolean(PREF_KEY_SIGN_IN_SCREEN_SHOWN, shown).apply();
    }

    public boolean isV2OnboardingShown() {
        return prefs.getBoolean(PREF_KEY_V2_ONBOARDING_SHOWN, false);
    }

    public void setV2OnboardingShown(boolean shown) {
        prefs.edit().putBoolean(PREF_KEY_V2_ONBOARDING_SHOWN, shown).apply();
    }

    public void setHintCardShown(String id) {
        // The flag is only ever set to true, and clear() does not touch hint keys, so a shown card
        // stays shown.
        prefs.edit().putBoolean(PREF_HINT_CARD + id, true).apply();
    }

    public boolean isHintCardShown(String id) {
        return prefs.getBoolean(PREF_HINT_CARD + id, false);
    }

    public void setNotificationSettings(boolean announcements, boolean latestBestPractices,
            boolean latestPosts, boolean latestVideos, boolean addedToHome) {
        // All five switches go through one editor so that a single apply() saves them together.
        Editor editor = prefs.edit();
        editor.putBoolean(PREF_KEY_NOTIFS_ANNOUNCEMENTS, announcements);
        editor.putBoolean(PREF_KEY_NOTIFS_LATEST_BEST_PRACTICES, latestBestPractices);
        editor.putBoolean(PREF_KEY_NOTIFS_LATEST_POSTS, latestPosts);
        editor.putBoolean(PREF_KEY_NOTIFS_LATEST_VIDEOS, latestVideos);
        editor.putBoolean(PREF_KEY_NOTIFS_ADDED_TO_HOME, addedToHome);
        editor.apply();
    }

    public NotificationPreferences getNotificationSettings() {
        // Each switch that was never written reads as false, so before the first
        // setNotificationSettings call every category is off.
        boolean announcements = prefs.getBoolean(PREF_KEY_NOTIFS_ANNOUNCEMENTS, false);
        boolean latestBestPractices = prefs.getBoolean(PREF_KEY_NOTIFS_LATEST_BEST_PRACTICES,
                false);
        boolean latestPosts = prefs.getBoolean(PREF_KEY_NOTIFS_LATEST_POSTS, false);
        boolean latestVideos = prefs.getBoolean(PREF_KEY_NOTIFS_LATEST_VIDEOS, false);
        boolean addedToHome = prefs.getBoolean(PREF_KEY_NOTIFS_ADDED_TO_HOME, false);
        return new NotificationPreferences(announcements, latestBestPractices, latestPosts,
                latestVideos, addedToHome);
    }

    public void setHomeTopics(List<Topic> homeTopics) {
        // The list is stored as one JSON array, which keeps the order of the topics.
        prefs.edit().putString(PREF_KEY_HOME_TOPICS, gson.toJson(homeTopics)).apply();
    }

    public List<Topic> getHomeTopics() {
        // The TypeToken keeps the Topic element type. Parsing against a raw List would give Gson's
        // map objects instead of Topic instances.
        Type type = new TypeToken<List<Topic>>() {}.getType();
        String homeTopics = prefs.getString(PREF_KEY_HOME_TOPICS, null);
        return homeTopics != null ? gson.fromJson(homeTopics, type) : null;
    }
}
