/*
 * Drives the home screen: it loads the guides list, the home feed settings and the saved articles
 * from the repository off the main thread, then gives results or errors to the attached HomeView
 * on the main thread. Each of the three loads keeps one live subscription and a cached Result, so
 * a call with readCachedValue true replays the last outcome instead of fetching again. Which
 * sections load depends on home preferences held in slotPreferences, which loadAll rebuilds when
 * it does not read the cache. attachView subscribes to bus events that trigger reloads, sync
 * status and login changes, and detachView cancels all of it.
 */
package com.google.android.apps.secrets.ui.home;

import android.annotation.SuppressLint;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.DataModels.Idle;
import com.google.android.apps.secrets.data.DataModels.LabelFlag;
import com.google.android.apps.secrets.data.DataModels.Loading;
import com.google.android.apps.secrets.data.DataModels.Paused;
import com.google.android.apps.secrets.data.DataModels.Pending;
import com.google.android.apps.secrets.data.DataModels.Refreshing;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ArticleList;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.helpers.ServiceChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.CompletableSubscriber;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

public class HomePresenter extends MvpPresenter<HomeView> {

    private final SecretsRepository contentRepository;

    private final RxBus eventBus;

    private final NetworkChecker networkInfo;

    private final ServiceChecker serviceChecker;

    private final EventSubscriber messageBus;

    /**
     * The bus subscription made in attachView.
     */
    private Subscription eventSubscription;

    private Subscription guidesSubscription;

    /**
     * Null before the first load and while a load is in flight; afterwards it holds the last list
     * or error.
     */
    private MvpPresenter.Result<List<Objective>> guidesCache;

    private Subscription settingsSubscription;

    private MvpPresenter.Result<UserHomeSettings> settingsCache;

    private Subscription savedSubscription;

    private MvpPresenter.Result<ArticleList> savedCache;

    private Subscription loginSubscription;

    /**
     * True while the saved-content sync service runs. attachView sets it from a service check, and
     * the sync start and finish events update it. It changes how loadSaved treats empty results
     * and the loading indicator.
     */
    private boolean syncServiceEnabled = false;

    /**
     * Item count of the last feed request. Cached settings are reused only for the same count.
     */
    private int settingsLimit = 3;

    /**
     * Cached slot preferences, rebuilt after {@link #loadAll(boolean)} is called with false.
     */
    private HashMap<Integer, KeyedToggle> slotPreferences;

    public HomePresenter(
            SecretsRepository contentRepository,
            RxBus eventBus,
            NetworkChecker networkInfo,
            ServiceChecker serviceChecker,
            EventSubscriber messageBus) {
        this.contentRepository = contentRepository;
        this.eventBus = eventBus;
        this.networkInfo = networkInfo;
        this.serviceChecker = serviceChecker;
        this.messageBus = messageBus;
    }

    /**
     * Checks the sync service before subscribing, so the flag is correct for any saved load the
     * events start.
     */
    @Override
    public void attachView(HomeView view) {
        super.attachView(view);
        syncServiceEnabled = serviceChecker.isServiceRunning(SyncSavedContentService.class);
        // Refreshing shows the content and reloads everything; a DataModels.Result ends a sync
        // with its success flag; Idle marks a sync as started; LabelFlag checks sign-in again;
        // Loading reloads everything without the cache; Pending asks the view to refresh user
        // data. Other events are ignored.
        eventSubscription = eventBus.events().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof Refreshing) {
                    refreshAll();
                } else if (event instanceof com.google.android.apps.secrets.data.DataModels.Result) {
                    com.google.android.apps.secrets.data.DataModels.Result result =
                            (com.google.android.apps.secrets.data.DataModels.Result) event;
                    onSyncFinished(result.isSuccess());
                } else if (event instanceof Idle) {
                    onSyncStarted();
                } else if (event instanceof LabelFlag) {
                    onLoginChanged();
                } else if (event instanceof Loading) {
                    loadAll(false);
                } else if (event instanceof Pending) {
                    getView().refreshUserData();
                }
            }
        });

        // Every message reloads everything without the cache; a Paused event first tells the view
        // the saved content synced.
        messageBus.subscribe(true, new EventSubscriber.EventCallback() {
            @Override
            public void onEvent(Object event) {
                if (event instanceof Paused) {
                    getView().onSavedContentSynced();
                }
                loadAll(false);
            }
        });
    }

    /**
     * Cancels every subscription still active, so loads in flight never reach the detached view.
     * Caches are cleared before each load starts, so a cancelled load leaves its cache null and
     * the next cached read fetches again.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        if (guidesSubscription != null && !guidesSubscription.isUnsubscribed()) {
            guidesSubscription.unsubscribe();
        }
        if (settingsSubscription != null && !settingsSubscription.isUnsubscribed()) {
            settingsSubscription.unsubscribe();
        }
        if (savedSubscription != null && !savedSubscription.isUnsubscribed()) {
            savedSubscription.unsubscribe();
        }
        if (loginSubscription != null && !loginSubscription.isUnsubscribed()) {
            loginSubscription.unsubscribe();
        }
        if (messageBus != null) {
            messageBus.unsubscribe();
        }
    }

    /**
     * With true and a cache present, it replays the last list or error without showing the loading
     * indicator. Otherwise it shows loading and fetches objectives for the default language on the
     * io scheduler.
     */
    public void loadGuides(boolean readCachedValue) {
        checkViewAttached();
        Single<List<Objective>> obs;
        if (readCachedValue && guidesCache != null) {
            obs = guidesCache.toObservable();
        } else {
            getView().setGuidesLoading(true);
            obs = contentRepository.getObjectives(LocaleUtils.getDefaultLanguage())
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
        // Cancelling the previous load means only the latest call's result reaches the view.
        if (guidesSubscription != null) {
            guidesSubscription.unsubscribe();
        }
        // Clearing the cache makes a call made while this load is pending fetch fresh data instead
        // of replaying the old outcome.
        guidesCache = null;
        guidesSubscription = obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SingleSubscriber<List<Objective>>() {
                            @Override
                            public void onSuccess(List<Objective> items) {
                                guidesCache = new Result<>(items);
                                getView().setGuidesLoading(false);
                                getView().showGuides(items);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are cached too, so a later cached read replays this
                                // error.
                                guidesCache = new Result<>(e);
                                getView().setGuidesLoading(false);
                                // An IO error with no network shows the offline message; any other
                                // error shows the guides error text.
                                if (e instanceof IOException && !networkInfo.isNetworkAvailable()) {
                                    getView().showOfflineError();
                                } else {
                                    getView().showGuidesError(R.string.error_loading_content);
                                }
                                Timber.e(e, "Error getting objectives");
                            }
                        });
    }

    /**
     * Requests 3 feed items, the same as the initial settingsLimit.
     */
    public void loadSettingsDefault(boolean readCachedValue) {
        loadSettings(readCachedValue, 3);
    }

    /**
     * Example: after a load of 3, a call of (true, 5) fetches, because the count differs, and sets
     * settingsLimit to 5 before fetching. A call of (true, 3) would replay the cached result.
     */
    public void loadSettings(boolean readCachedValue, int count) {
        checkViewAttached();
        Single<UserHomeSettings> obs;
        if (readCachedValue && settingsLimit == count && settingsCache != null) {
            obs = settingsCache.toObservable();
        } else {
            settingsLimit = count;
            getView().setSettingsLoading(true);
            obs = contentRepository
                    .getHomeFeed(LocaleUtils.getDefaultLanguage(), count)
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
        if (settingsSubscription != null) {
            settingsSubscription.unsubscribe();
        }
        settingsCache = null;
        settingsSubscription = obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SingleSubscriber<UserHomeSettings>() {
                            @Override
                            public void onSuccess(UserHomeSettings settings) {
                                settingsCache = new Result<>(settings);
                                getView().setSettingsLoading(false);
                                getView().showUserHomeSettings(settings);
                            }

                            @Override
                            public void onError(Throwable e) {
                                settingsCache = new Result<>(e);
                                getView().setSettingsLoading(false);
                                if (e instanceof IOException &&
                                        !networkInfo.isNetworkAvailable()) {
                                    getView().showOfflineError();
                                } else {
                                    getView().showSettingsError(R.string.error_loading_content);
                                }
                                Timber.e(e, "Error loading the user home settings");
                            }
                        });
    }

    /**
     * Deletes the actions card in the background and tells the view when the delete completes;
     * errors are only logged. The subscription is not kept.
     */
    public void dismissCard() {
        checkViewAttached();
        contentRepository
                .deleteContent((Card) new TypeCard(TypeCard.CardType.TYPE_ACTIONS))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {
                    @Override
                    public void onCompleted() {
                        getView().onCardDismissed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "Error dismissing card.");
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                    }
                });
    }

    /**
     * Each sign-in state the repository emits is handled on the main thread. Signed in loads the
     * saved list with the given cache flag; signed out does nothing.
     */
    public void observeLogin(final boolean readCachedValue) {
        loginSubscription = contentRepository.isSignedIn()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                onLogin((Boolean) o);
                            }

                            public void onLogin(Boolean loggedIn) {
                                if (loggedIn) {
                                    loadSaved(readCachedValue);
                                }
                            }
                        });
    }

    /**
     * The loading indicator is turned on only when fetching; a cached replay leaves it as it is.
     */
    protected void loadSaved(boolean readCachedValue) {
        checkViewAttached();
        Single<ArticleList> obs;
        if (readCachedValue && savedCache != null) {
            obs = savedCache.toObservable();
        } else {
            obs = contentRepository.getSavedContent()
                    .subscribeOn(rx.schedulers.Schedulers.io());
            getView().setSavedLoading(true);
        }
        if (savedSubscription != null) {
            savedSubscription.unsubscribe();
        }
        savedCache = null;
        savedSubscription = obs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SingleSubscriber<ArticleList>() {
                            @Override
                            public void onSuccess(ArticleList items) {
                                savedCache = new Result<>(items);
                                // A null or empty result is shown as empty only when no sync is
                                // running; during a sync the current view stays, so the sync's
                                // results can fill it.
                                if (items == null || items.content.isEmpty()) {
                                    if (!syncServiceEnabled) {
                                        getView().showSavedContent(new ArrayList<Article>());
                                    }
                                } else {
                                    getView().showSavedContent(items.content);
                                }
                                // While a sync runs, the loading indicator stays on and the
                                // section stays visible; onSyncFinished turns them off. Ending the
                                // load after the content is shown lets a deferred offline view
                                // see whether saved content arrived.
                                if (syncServiceEnabled) {
                                    getView().setSavedSectionVisible(true);
                                } else {
                                    getView().setSavedLoading(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                savedCache = new Result<>(e);
                                Timber.e(e, "Error loading 'Saved' content");
                                getView().setSavedLoading(false);
                                getView().showSavedError(R.string.error_loading_content);
                            }
                        });
    }

    /**
     * Shows the home content first, then reloads every section without the cache.
     */
    private void refreshAll() {
        getView().showHomeContent();
        loadAll(false);
    }

    /**
     * Loads the saved list again without the cache, but only if the user is signed in.
     */
    private void onLoginChanged() {
        boolean readCachedValue = false;
        observeLogin(readCachedValue);
    }

    /**
     * Shows the saved section in its loading state and sets the flag that loadSaved checks.
     */
    private void onSyncStarted() {
        syncServiceEnabled = true;
        getView().setSavedLoading(true);
        getView().setSavedSectionVisible(true);
    }

    /**
     * Always hides the saved section. A successful sync with the saved slot enabled checks sign-in
     * and fetches fresh; a failure or a disabled slot ends loading and shows the empty state.
     */
    private void onSyncFinished(boolean success) {
        syncServiceEnabled = false;
        getView().setSavedSectionVisible(false);
        if (success && isSlotEnabled(4)) {
            // Only load the saved content in the success case.
            boolean readCachedValue = false;
            observeLogin(readCachedValue);
        } else {
            getView().setSavedLoading(false);
            getView().showSavedEmpty();
        }
    }

    /**
     * Returns true if a HomePreferenceKey is enabled. If a preference does not exist, return
     * false.
     */
    @SuppressLint("UseSparseArrays")
    private boolean isSlotEnabled(int index) {
        // Builds the map on first use by blocking on the home preferences on the calling thread.
        // Toggles with unknown keys are skipped, and a later toggle for the same slot replaces an
        // earlier one: latest_posts and latest_videos both map to 2. Example: with saved_list
        // enabled, index 4 gives true; a slot with no toggle gives false.
        if (slotPreferences == null) {
            slotPreferences = new HashMap<>();
            List<KeyedToggle> toggles =
                    contentRepository.getHomePreferences().toBlocking().value();
            if (toggles != null) {
                for (KeyedToggle toggle : toggles) {
                    Integer slot = slotFor(toggle);
                    if (slot != null) {
                        slotPreferences.put(slot, toggle);
                    }
                }
            }
        }
        return slotPreferences != null &&
                slotPreferences.get(index) != null &&
                slotPreferences.get(index).enabled;
    }

    /**
     * loadAll reads slot 0 for the guides and slot 4 for the saved list; an unknown key is logged
     * and gets no slot.
     */
    private Integer slotFor(KeyedToggle toggle) {
        switch (toggle.key) {
            case "best_practice_guide":
                return 0;
            case "latest_best_practices":
                return 1;
            case "latest_posts":
            case "latest_videos":
                return 2;
            case "saved_list":
                return 4;
            default:
                Timber.e("Ignoring unsupported HomePreferenceKey=" + toggle.key);
                return null;
        }
    }

    /**
     * False clears the slot map, so the preferences are fetched again. A disabled slot shows an
     * empty list instead of loading. Settings always load, with the default count.
     */
    public void loadAll(boolean readCachedValue) {
        if (!readCachedValue) {
            slotPreferences = null; // Force refresh
        }

        if (isSlotEnabled(0)) {
            loadGuides(readCachedValue);
        } else {
            getView().showGuides(Collections.<Objective>emptyList());
        }

        if (isSlotEnabled(4)) {
            observeLogin(readCachedValue);
        } else {
            getView().showSavedContent(Collections.<Article>emptyList());
        }

        loadSettingsDefault(readCachedValue);
    }
}
