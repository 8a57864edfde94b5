/*
 * The calls the home presenter makes on the screen: data to show, errors given as string resource
 * ids, loading and visibility switches, and event notices.
 */
package com.google.android.apps.secrets.ui.home;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * View for showing the home page.
 */
public interface HomeView extends MvpView {
    void showHomeContent();

    void showOfflineError();

    void showSavedError(int resId);

    void showGuidesError(int resId);

    void showSettingsError(int resId);

    void showGuides(List<Objective> items);

    void showUserHomeSettings(UserHomeSettings items);

    void showSavedContent(List<Article> articleGroup);

    /**
     * The presenter passes true before a fetch and false when it succeeds or fails. The settings
     * and saved variants work the same way, though a running sync keeps saved loading on.
     */
    void setGuidesLoading(boolean visible);

    void setSettingsLoading(boolean expanded);

    void setSavedLoading(boolean expanded);

    void setSavedSectionVisible(boolean show);

    void onSavedContentSynced();

    void showSavedEmpty();

    void refreshUserData();

    void onCardDismissed();
}
