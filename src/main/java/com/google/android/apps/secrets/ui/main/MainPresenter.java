/*
 * Drives the main screen. When a view attaches, it creates a fresh composite subscription and
 * listens on the event bus on the main thread. A ContentPair event shows that user, checks the
 * sync flag, loads topics and schedules a sync; a Paused event switches to the signed-out view.
 * Each request runs a repository Single or Observable on the io scheduler, delivers on the main
 * thread and is added to that composite, so detaching cancels them all at once. The signedIn flag,
 * shared by showUser and showSignedOutView, lets each view callback fire only on a change of
 * state. The request methods use the composite, which exists only while a view is attached.
 */
package com.google.android.apps.secrets.ui.main;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.SignedOutException;
import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.welcome.WelcomePresenter;

import java.util.List;

import rx.Subscriber;
import rx.SingleSubscriber;

import timber.log.Timber;

/**
 * Main presenter, controller for {@link MainView}
 */
public class MainPresenter extends WelcomePresenter<MainView> {

    /**
     * Kept apart from the copy handed to the superclass; every request in this class goes through
     * this reference.
     */
    private final SecretsRepository dataManager;
    private RxBus eventBus;
    private AnalyticsHelper analytics;
    /**
     * Three states: null means unknown since the last attach, so the first sign-in or sign-out of
     * each attachment always reaches the view.
     */
    private Boolean signedIn;
    /**
     * Created on every attach and set to null on detach; each request made here is added to it so
     * detach can cancel it.
     */
    private rx.subscriptions.CompositeSubscription subscription;

    public MainPresenter(SecretsRepository dataManager, RxBus eventBus,
                         AnalyticsHelper analytics) {

        super(dataManager);
        this.dataManager = dataManager;
        this.eventBus = eventBus;
        this.analytics = analytics;
    }

    @Override
    public void attachView(MainView mvpView) {
        super.attachView(mvpView);
        // Reset so the state left by an earlier view cannot suppress the first callback to the new
        // one.
        signedIn = null;

        subscription = new rx.subscriptions.CompositeSubscription();
        // Delivery moves to the main thread because every branch below calls the view.
        subscription.add(eventBus.events()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object instanceof DataModels.ContentPair) {
                            Timber.i("UserSignedIn event received");
                            DataModels.ContentPair userContent = (DataModels.ContentPair) object;
                            // The sync-flag check is asynchronous, so its result can arrive after
                            // the user is shown and the topics request has started.
                            cancelSubscriptions();
                            showUser(userContent.content);
                            loadTopics();
                            getView().scheduleSync(true);

                        } else if (object instanceof DataModels.Paused) {
                            Timber.i("UserSignedOut event received");
                            // A Paused event is handled exactly like a sign-out.
                            showSignedOutView();
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // After unsubscribe, a CompositeSubscription immediately cancels anything added to it,
        // which is why attachView always builds a new one instead of reusing this one.
        subscription.unsubscribe();
        subscription = null;
    }

    /**
     * Asks the repository for isSyncDisabled off the main thread. When the answer is true
     * (received as hasSynced), it has the view start FCM registration; errors are only logged.
     */
    public void cancelSubscriptions(){
        checkViewAttached();
        subscription.add(dataManager.isSyncDisabled()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasSynced) {
                        if (hasSynced) {
                            getView().startFcmRegistration();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "Error checking device registration status");

                    }
                }));

    }

    /**
     * Fetches the stored account and shows it through showUser. A SignedOutException means there
     * is no user and switches to the signed-out view; any other error is only logged.
     */
    @Override
    public void loadUser() {
        checkViewAttached();
        subscription.add(dataManager.getPersonalState()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<UserAccount>() {
                    @Override
                    public void onSuccess(UserAccount userAccount) {
                        showUser(userAccount);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (error instanceof SignedOutException) {
                            showSignedOutView();
                        } else {
                            Timber.e(error, "There was an error loading the user");
                        }
                    }
                }));
    }

    /**
     * Uses a raw Subscriber that casts each emitted item to UserPreferences, so the repository
     * must emit only that type here. A SignedOutException is ignored silently and other errors are
     * logged.
     */
    public void loadUserSettings() {
        checkViewAttached();
        subscription.add(dataManager.fetchAndMergeSettings()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!(throwable instanceof SignedOutException)) {
                            Timber.e(throwable, "There was an error loading the user settings");
                        }
                    }

                    @Override
                    public void onNext(Object setting) {
                        showSettings((UserPreferences) setting);
                    }
                    private void showSettings(UserPreferences topics) {

                    }
                }));

    }

    /**
     * Requests the topics list off the main thread; a SignedOutException is ignored, and any other
     * error is logged.
     */
    public void loadTopics() {
        checkViewAttached();
        subscription.add(dataManager.loadTopicsOrFetch()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<List<Topic>>() {
                    @Override
                    public void onSuccess(List<Topic> topics) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (!(error instanceof SignedOutException)) {
                            Timber.e(error, "There was an error loading the user topics");
                        }
                    }
                }));
    }

    /**
     * Asks the repository whether setup is needed, and only a true answer triggers the default
     * save and the welcome screen.
     */
    public void syncNotificationSettings() {
        checkViewAttached();
        subscription.add(dataManager.needsSetup()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object needsSetup) {
                        handleNeedsSetup((Boolean) needsSetup);
                    }

                    private void handleNeedsSetup(Boolean setupNeeded) {
                        // The save only starts here; it runs on io, so the welcome screen opens
                        // before it completes.
                        if (setupNeeded) {
                            // Save default notification settings before showing the welcome screen
                            saveNotificationSettings();
                            getView().openWelcome();
                        }
                    }
                }));
    }

    /**
     * Re-enables notifications and auto sync with no scheduler or callback, so both results are
     * dropped.
     */
    public void clearUserData() {
        checkViewAttached();
        subscription.add(dataManager.enableNotifications().subscribe());
        subscription.add(dataManager.enableAutoSync().subscribe());
    }

    /**
     * Blocks the calling thread until isSignedIn emits, then unboxes the Boolean.
     */
    public boolean isLoggedIn() {
        return dataManager.isSignedIn().toBlocking().value();
    }

    /**
     * Without subscribeOn, the isSignedIn Single is subscribed on the calling thread. A signed-in
     * result schedules a sync with false, whereas a fresh sign-in from the bus passes true.
     */
    public void refreshSignedInState() {
        subscription.add(dataManager.isSignedIn()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object result) {
                        handleSignedIn((Boolean) result);
                    }

                    private void handleSignedIn(Boolean signedIn) {
                        if (signedIn) {
                            getView().scheduleSync(false);
                        }
                    }
                }));
    }

    public void shareApp() {
        getView().shareApp();
    }

    /**
     * Requests the feeling-lucky content for the default language and opens the returned link. Any
     * error shows the content error and is logged.
     */
    public void loadFeelingLuckyContent() {
        checkViewAttached();
        subscription.add(dataManager.getFeelingLuckyContent(LocaleUtils.getDefaultLanguage())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<ContentLink>() {
                    @Override
                    public void onSuccess(ContentLink contentRef) {
                        getView().openContent(contentRef);
                    }

                    @Override
                    public void onError(Throwable error) {
                        getView().showContentError();
                        Timber.e(error, "There was an error getting the feeling lucky content");
                    }
                }));
    }

    //
    // Private Methods
    // ................................................................................................

    private void showSignedOutView() {
        // Acts only when the state is unknown or signed in. Example: from null, the first call
        // reaches onDataRefreshed and sets false, and a second sign-out event or
        // SignedOutException does nothing.
        if (signedIn == null || signedIn) {
            getView().onDataRefreshed();
            signedIn = false;
        }
    }

    private void showUser(UserAccount userAccount) {
        // Only a change to signed in reaches the view. The first call after an attach or a
        // sign-out invokes onSignedIn2, and later calls are dropped even when they carry a
        // different account.
        if (signedIn == null || !signedIn) {
            getView().onSignedIn2(userAccount);
            signedIn = true;
        }
    }

    /**
     * Saves all six notification flags as true, unlike NotificationsPresenter's all-false starting
     * copy. Success is ignored; failure is logged both to analytics and to Timber.
     */
    private void saveNotificationSettings() {
        subscription.add(dataManager.updateNotificationPreferences(
                true,
                true,
                true,
                true,
                true,
                true)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<NotificationPreferences>() {
                    @Override
                    public void onSuccess(NotificationPreferences settings) {
                    }

                    @Override
                    public void onError(Throwable error) {
                        analytics.logInitialPushSettingsSaveFailed();
                        Timber.e(error, "There was an error saving notification settings.");
                    }
                }));
    }
}
