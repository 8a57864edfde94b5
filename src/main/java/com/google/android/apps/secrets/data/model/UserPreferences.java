/*
 * Holds the user's language, country and per-section home toggles.
 */
package com.google.android.apps.secrets.data.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's settings as the server keeps them.
 */
public class UserPreferences {

    public String language;
    public String country;
    public List<KeyedToggle> homePreferences;

    /**
     * Every home section on, in the settings screen's order.
     */
    public static List<KeyedToggle> defaultPreferences() {
        // Each call builds a fresh list and copies it into an ArrayList, so a caller may add,
        // remove or reorder entries without affecting another caller's list; Arrays.asList alone
        // would reject add and remove.
        return new ArrayList<>(Arrays.asList(
                new KeyedToggle("best_practice_guide", 0, true),
                new KeyedToggle("latest_best_practices", 1, true),
                new KeyedToggle("latest_posts", 2, true),
                new KeyedToggle("latest_videos", 3, true),
                new KeyedToggle("saved_list", 4, true)));
    }
}
