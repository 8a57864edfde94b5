package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.ui.base.MvpView;

/**
 * NotificationsPresenter calls showSaveError for load failures as well as save failures.
 */
public interface NotificationsView extends MvpView {

    /**
     * Update the view to reflect the current settings.
     */
    void showNotificationSettings(boolean all, boolean announcements, boolean bestPractices,
                                  boolean posts, boolean videos, boolean addedToHome);

    /**
     * Enable or disable loading state.
     */
    void setLoading(boolean loading);

    /**
     * Show that loading or saving the settings failed.
     */
    void showSaveError();

    /**
     * Show offline view
     */
    void showOfflineView();
}
