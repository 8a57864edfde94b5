/*
 * The set of calls the settings screen must answer. It shows the account, the countries,
 * languages, topics and home toggles (list pickers carry the selected code and a personalization
 * flag), shows or hides separate error, retry and loading states for the home sections and the
 * topics, and enables each setting.
 */
package com.google.android.apps.secrets.ui.settings2;

import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

public interface SettingsView extends MvpView {

    void showUserInfo(UserAccount userAccount);

    void showCountries(List<Country> countries, String selectedCode, boolean isPersonalized);

    void showTags(List<? extends Topic> tags, boolean personalized);

    void setSignedIn(boolean flag);

    void setLoadingState(boolean loading, boolean show);

    void showLanguages(List<Language> languages, String selectedCode, boolean isPersonalized);

    void showHomeSettings(List<KeyedToggle> tags, boolean personalized);

    /**
     * Errors, retries and loading for the home sections and the topics are separate calls, so each
     * one must be shown and hidden on its own.
     */
    void showHomeSectionsError();

    void hideHomeSectionsError();

    void showTagsError();

    void hideTagsError();

    void showHomeSectionsRetry();

    void showTagsRetry();

    void hideHomeSectionsRetry();

    void hideTagsRetry();

    void hideHomeLoading();

    void showHomeLoading();

    void setPersonalized(boolean isPersonalized);

    void setLatestBestPracticesEnabled(boolean enable);

    void setLatestPostsEnabled(boolean enable);

    void setLatestVideosEnabled(boolean enable);

    void setSavedListEnabled(boolean enable);

    void setLanguageEnabled(boolean enable);

    void setCountryEnabled(boolean enable);

    void setHomeTopicsEnabled(boolean enable);

    void setLocaleEnabled(boolean enable);
}
