/*
 * Loads and saves the six notification switches through the repository. The last confirmed
 * NotificationPreferences is kept in settings so the view can be reset to it when a request fails.
 * Only one request runs at a time: load and save each cancel any pending load or save before
 * starting, and detaching cancels both. Each request first puts the view in loading state, and
 * both of its callbacks release it.
 */
package com.google.android.apps.secrets.ui.notifications;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Controller for {@link NotificationsView}
 */
public class NotificationsPresenter extends MvpPresenter<NotificationsView> {

    // Instance Variables
    NotificationPreferences settings = new NotificationPreferences(false, false, false, false,
            false);
    private final SecretsRepository dataManager;
    private final NetworkChecker connectivity;
    /**
     * Each field holds the latest request of its kind, replaced on every call and cancelled
     * through unsubscribeAll.
     */
    private Subscription loadSubscription;
    private Subscription saveSubscription;

    public NotificationsPresenter(SecretsRepository dataManager2, NetworkChecker connectivity) {
        this.dataManager = dataManager2;
        this.connectivity = connectivity;
    }

    @Override
    public void attachView(NotificationsView mvpView) {
        super.attachView(mvpView);

        // Only the offline view is shown here; starting a load is still up to the caller.
        if (!connectivity.isNetworkAvailable()) {
            getView().showOfflineView();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        unsubscribeAll();
    }

    // Public Methods

    /**
     * Load notification settings and update the view.
     */
    public void loadSettings() {
        checkViewAttached();
        // Also cancels a pending save, so its callback cannot overwrite what this load shows.
        unsubscribeAll();
        getView().setLoading(true);
        loadSubscription = dataManager.getNotificationPreferences()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<NotificationPreferences>() {
                    @Override
                    public void onSuccess(NotificationPreferences settings) {
                        // A successful load replaces the fallback copy used when a later save
                        // fails.
                        NotificationsPresenter.this.settings = settings;
                        applySettings(settings);
                        getView().setLoading(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // On failure the view shows the last confirmed settings, which before any
                        // success is the copy built from all-false arguments, so every switch is
                        // off. The save error is reused for load failures.
                        applySettings(NotificationsPresenter.this.settings);
                        getView().showSaveError();
                        getView().setLoading(false);
                        Timber.e(error, "There was an error getting notification settings.");
                    }
                });
    }

    /**
     * Save notification settings, restoring the last known settings in the view on failure.
     */
    public void saveSettings(boolean all, boolean announcements, boolean bestPractices,
                             boolean posts, boolean videos, boolean addedToHome) {
        checkViewAttached();
        // Cancelling a pending request means only the latest toggle's save reports back.
        unsubscribeAll();
        getView().setLoading(true);
        saveSubscription = dataManager.updateNotificationPreferences(all, announcements,
                bestPractices, posts, videos, addedToHome)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<NotificationPreferences>() {
                    @Override
                    public void onSuccess(NotificationPreferences settings) {
                        // The view is left alone on success, because the switches already show
                        // what was saved; only the fallback copy changes.
                        NotificationsPresenter.this.settings = settings;
                        getView().setLoading(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Puts the switches back to the last confirmed settings, undoing the
                        // user's toggle.
                        applySettings(NotificationsPresenter.this.settings);
                        getView().showSaveError();
                        getView().setLoading(false);
                        Timber.e(error, "There was an error saving notification settings.");
                    }
                });
    }

    /**
     * The master value is derived, not read: it is true when any of the five is on. Example: only
     * posts on gives all=true, and all five off gives all=false.
     */
    private void applySettings(NotificationPreferences settings) {
        boolean announcements = settings.announcements;
        boolean bestPractices = settings.latestBestPractices;
        boolean posts = settings.latestPosts;
        boolean videos = settings.latestVideos;
        boolean addedToHome = settings.addedToHome;
        boolean all = announcements || bestPractices || posts || videos || addedToHome;
        getView().showNotificationSettings(all, announcements, bestPractices, posts, videos, addedToHome);
    }

    private void unsubscribeAll() {
        // Requests that already finished or were cancelled are skipped.
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
    }
}
