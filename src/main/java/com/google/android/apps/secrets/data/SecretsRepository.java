/*
 * Acts as the gateway between the app's screens and three stores: a remote content API whose calls
 * return RxJava 1 types, a local content database, and persisted preferences that hold the access
 * token, user settings and UI flags. Sign-in state is only whether an access token is stored, and
 * most read methods branch on it, sending the token header when present and otherwise the stored
 * language, with the caller's language used only when none is stored. Methods that need an account
 * start from getAccountId, which fails with SignedOutException when no token exists, and on
 * success copy the server's answer into preferences or the database. Most streams are built with
 * defer or on isSignedIn, so preferences are read at subscription rather than when the method is
 * called; getDefaultTopics, updateNotificationPreferences, getNotificationPreferences and
 * getAppConfig act at call time instead. Several changes are announced by posting DataModels
 * events on the RxBus once the change has been stored.
 */
package com.google.android.apps.secrets.data;

import android.os.Build;

import com.google.android.apps.secrets.data.api.ContentApi;
import com.google.android.apps.secrets.data.local.AppPreferences;
import com.google.android.apps.secrets.data.local.ContentDao;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.ArticleList;
import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.DeviceRegistration;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.data.model.Feed;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.NotificationPreferences;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.SettingsResult;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.fcm.FcmTokenProvider;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.FetchOptions;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import retrofit2.Response;

import rx.Observable;
import rx.Completable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

/**
 * Keeps no mutable state of its own: all seven fields are final and set once in the constructor,
 * and every piece of state it reads or writes lives in those collaborators.
 */
public class SecretsRepository {

    /**
     * Remote endpoints; authenticated variants take the header string from
     * ContentApi.Tokens.tokenHeader as their first argument, while signed-out variants take a
     * language instead.
     */
    private final ContentApi api;
    /**
     * Local store for saved content and its per-item rating, read, completed and dismissed flags;
     * the flag setters here run only after the matching server call has completed.
     */
    private final ContentDao contentDb;
    /**
     * Persisted preferences holding the access token, server user settings, local language, home
     * topics, notification choices and onboarding and hint-card flags; the presence of the token
     * is the only sign-in test used in this class.
     */
    private final AppPreferences settings;

    /**
     * Receives DataModels events: Failed after updateLanguage, ContentPair after signIn, Paused
     * after clearLocalData, Stale after updateTopics and Loading after updateHomePreferences.
     */
    private final RxBus eventBus;

    /**
     * Supplies the push token that registerDevice sends to the server.
     */
    private final FcmTokenProvider tokenProvider;
    /**
     * Downloads the assets of a content item after it has been stored, in getContentById and
     * syncSavedContent.
     */
    private final AssetPrefetcher imageLoader;
    /**
     * Read only by getNotificationPreferences, and only on API level 26 and above.
     */
    private final NotificationChannels topicSubscriber;

    /**
     * Only assigns fields; no collaborator is called, so construction performs no I/O.
     */
    public SecretsRepository(ContentApi api, ContentDao contentDb, AppPreferences settings,
                             RxBus eventBus, FcmTokenProvider tokenProvider,
                             AssetPrefetcher imageLoader, NotificationChannels topicSubscriber
                             ) {
        this.api = api;
        this.contentDb = contentDb;
        this.settings = settings;

        this.eventBus = eventBus;

        this.tokenProvider = tokenProvider;
        this.imageLoader = imageLoader;
        this.topicSubscriber = topicSubscriber;
    }

    /**
     * Returns the shared instance, so writes made through it, such as clearing the access token,
     * change what every method here sees on its next subscription.
     */
    public AppPreferences getPreferences() {
        return settings;
    }

    /**
     * Signed in with cached user settings, the server-side language from those settings wins;
     * signed out, or signed in with no cached settings, it falls back to the locally stored
     * language with null as the fallback, so the result can be null.
     */
    public Single<String> getLanguage() {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends String>>() {
                    @Override
                    public Single<? extends String> call(final Boolean aBoolean) {
                        if (aBoolean) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                return Single.just(userSettings.language);
                            }
                        }
                        return Single.just(settings.getLanguage(null));
                    }
                });
    }

    /**
     * Deferred so the token is checked at subscription. With a token the language goes to the
     * server and only the returned user settings are stored; the local language entry read by
     * getStoredCountry and signIn is left unchanged. Without a token only that local entry is
     * written.
     */
    public Completable updateLanguage(final String language) {
        return Completable.defer(
                new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        if (settings.getAccessToken() != null) {
                            return updateSettingsRemote(language);
                        } else {
                            return saveLanguage(language);
                        }
                    }
                }
        ).doOnCompleted(new Action0() {
            @Override
            public void call() {
                // Runs only when the chosen branch completes; an error, such as a failed server
                // update, skips the post.
                eventBus.post(new DataModels.Failed());
            }
        });
    }

    /**
     * Returns the stored language.
     *
     * @param defaultValue the value used when no language is stored
     * @return the stored language
     */
    public Single<String> getStoredCountry(final String defaultValue) {
        // Deferred, so the preference is read at subscription; signIn relies on this with
        // LocaleUtils.getDefaultLanguage() as the default.
        return Single.defer(
                new Callable<Single<String>>() {
                    @Override
                    public Single<String> call() throws Exception {
                        return Single.just(settings.getLanguage(defaultValue));
                    }
                });
    }

    /**
     * Nothing is written until the returned Completable is subscribed; calling this and dropping
     * the result leaves the stored language as it was.
     */
    public Completable saveLanguage(final String language) {
        return Completable.defer(
                new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        settings.setLanguage(language);
                        return Completable.complete();
                    }
                }
        );
    }

    /**
     * Unlike getLanguage there is no local fallback: signed out, or signed in without cached
     * settings, emits null.
     */
    public Single<String> getCountry() {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends String>>() {
                    @Override
                    public Single<? extends String> call(final Boolean signedIn) {
                        if (signedIn) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                return Single.just(userSettings.country);
                            }
                        }
                        return Single.just((String) null);
                    }
                });
    }

    /**
     * Sends only the country, yet on success the whole cached UserPreferences is replaced by the
     * server's reply. Without a token it fails with SignedOutException and the cache is left
     * untouched.
     */
    public Completable updateSettings(final String country) {
        return getAccountId()
                .flatMap(new Func1<String, Single<UserPreferences>>() {
                    @Override
                    public Single<UserPreferences> call(final String s) {
                        return api.updateCountry(s, new ContentApi.CountryBody(country));
                    }
                })
                .doOnSuccess(new Action1<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .toCompletable();
    }

    /**
     * Falls back to UserPreferences.defaultPreferences() in three cases: signed out, no cached
     * user settings, or a cached list that is null or empty.
     */
    public Single<List<KeyedToggle>> getHomePreferences() {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<KeyedToggle>>>() {
                    @Override
                    public Single<? extends List<KeyedToggle>> call(final Boolean aBoolean) {
                        if (aBoolean) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                // An empty stored list is treated like a missing one, so the
                                // stored branch never hands back an empty list.
                                if (userSettings.homePreferences != null && !userSettings.homePreferences.isEmpty()) {
                                    return Single.just(userSettings.homePreferences);
                                }
                            }
                        }
                        return Single.just(UserPreferences.defaultPreferences());
                    }
                });
    }

    /**
     * The language comes from the stored language, defaulting to
     * LocaleUtils.getDefaultLanguage(). The country comes from the device's default locale, not
     * from stored settings.
     */
    public Single<SettingsResult> signIn(final String token, final UserAccount account) {

        return getStoredCountry(LocaleUtils.getDefaultLanguage())
                .flatMap(new Func1<String, Single<Response<ContentApi.SettingsResponse>>>() {
                    @Override
                    public Single<Response<ContentApi.SettingsResponse>> call(final String lang) {

                        final String country = Locale.getDefault().getCountry();

                        return api.signIn(new ContentApi.SignInBody(token, lang, country));
                    }
                }).doOnSuccess(new Action1<Response<ContentApi.SettingsResponse>>() {

                    @Override
                    public void call(final Response<ContentApi.SettingsResponse> response) {

                        // Only 2xx responses are accepted. Throwing inside doOnSuccess turns the
                        // Single into an error, so for any other code nothing is stored, no event
                        // is posted and the map to SettingsResult never runs.
                        if (response.code() >= 200 && response.code() <= 299) {

                            final UserPreferences userSettings = response.body().settings;

                            // Once the token is stored, every isSignedIn and getAccountId
                            // subscribed afterwards takes the signed-in path.
                            settings.setAccessToken(response.body().accessToken);
                            settings.setUserSettings(userSettings);
                            settings.setSignedInUser(account);

                            // Posted after all three values are stored, so subscribers reading
                            // preferences on this event see the new session.
                            eventBus.post(
                                    new DataModels.ContentPair(account, userSettings));
                        } else {
                            throw new RuntimeException("Error signing in:" + response.errorBody().toString());
                        }
                    }
                }).map(new Func1<Response<ContentApi.SettingsResponse>, SettingsResult>() {
                    @Override
                    public SettingsResult call(final Response<ContentApi.SettingsResponse> response) {
                        // Wraps the whole Retrofit response rather than just its body.
                        return new SettingsResult(response);
                    }
                });
    }

    /**
     * Gets the push token first, then posts it with the stored access token's header; the outcome
     * is recorded in the registration flag on both success and failure.
     */
    public Single<DeviceRegistration> registerDevice() {

        return tokenProvider.getFcmToken()
                .flatMap(new Func1<String, Single<DeviceRegistration>>() {
                    @Override
                    public Single<DeviceRegistration> call(final String deviceId) {

                        final ContentApi.DeviceBody device = new ContentApi.DeviceBody(deviceId);
                        // Reads the access token directly rather than through getAccountId, so no
                        // SignedOutException is raised at this step when signed out.
                        final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());

                        return api.registerDevice(tokenHeader, device);
                    }
                }).doOnSuccess(new Action1<DeviceRegistration>() {
                    @Override
                    public void call(final DeviceRegistration registration) {
                        // Marks the token as delivered, which makes isSyncDisabled emit false.
                        settings.setRegistrationSent(true);
                    }
                }).doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Resets the flag on any failure, including one from the push-token step,
                        // so isSyncDisabled again reports registration as needed while a token is
                        // stored.
                        settings.setRegistrationSent(false);
                    }
                });

    }

    /**
     * True while signed in and the device token has not reached the server yet, so registration
     * is still needed.
     */
    public Single<Boolean> isSyncDisabled() {
        return Single.defer(
                new Callable<Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call() throws Exception {
                        // Examples: token stored and flag false gives true; token stored and flag
                        // true gives false; no token gives false whatever the flag holds.
                        return Single.just(settings.getAccessToken() != null && !settings.isRegistrationSent());
                    }
                });
    }

    public Single<Boolean> isSignedIn() {
        // Deferred, so a Single built before sign-in and subscribed after it reports true. Only
        // the presence of the token is checked, not whether the server still accepts it.
        return Single.defer(
                new Callable<Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call() throws Exception {
                        return Single.just(settings.getAccessToken() != null);
                    }
                });
    }

    /**
     * Despite the name, it emits the authorization header built from the access token, which every
     * account-bound API call below takes as its first argument. It is where signed-out state
     * becomes SignedOutException for the calls that start from it.
     */
    public Single<String> getAccountId() {
        return Single.defer(
                new Callable<Single<String>>() {
                    @Override
                    public Single<String> call() throws Exception {
                        final String accountId = settings.getAccessToken();
                        return accountId == null ?
                                Single.<String>error(new SignedOutException()) :
                                Single.just(ContentApi.Tokens.tokenHeader(accountId));
                    }
                });
    }

    /**
     * Cache-only read: fails with SignedOutException whenever no user settings are stored, even if
     * a token exists.
     */
    public Single<UserPreferences> getSettings() {
        return Single.defer(
                new Callable<Single<UserPreferences>>() {
                    @Override
                    public Single<UserPreferences> call() throws Exception {
                        final UserPreferences userSettings = settings.getUserSettings();
                        return userSettings != null ?
                                Single.just(userSettings) : Single.<UserPreferences>error(new SignedOutException());
                    }
                });
    }

    /**
     * Network read that overwrites the cached settings on success; on failure the cache is
     * untouched.
     */
    public Single<UserPreferences> fetchSettings() {
        return getAccountId()
                .flatMap(new Func1<String, Single<UserPreferences>>() {
                    @Override
                    public Single<UserPreferences> call(final String s) {
                        return api.getSettings(s);
                    }
                })
                .doOnSuccess(new Action1<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                });
    }

    /**
     * Emits the cached settings first, then the server copy, with duplicates dropped by distinct
     * using UserPreferences equality. Example: cached A and server B give A then B; cached A and a
     * failed fetch give just A, since the fallback re-reads A and distinct suppresses it. With
     * nothing cached, the startWith source errors with SignedOutException and the fetch is never
     * subscribed.
     */
    public Observable<UserPreferences> fetchAndMergeSettings() {
        return fetchSettings().toObservable()
                .onErrorResumeNext(getSettings().toObservable())
                .startWith(getSettings().toObservable())
                .distinct();
    }

    /**
     * Emits the stored signed-in account while a token exists; the value is whatever signIn last
     * stored.
     */
    public Single<UserAccount> getPersonalState() {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<UserAccount>>() {
                    @Override
                    public Single<UserAccount> call(final Boolean aBoolean) {
                        return aBoolean ?
                                Single.just(settings.getSignedInUser()) :
                                Single.<UserAccount>error(new SignedOutException());
                    }
                });
    }

    /**
     * Language counterpart of updateSettings: sends the language, replaces the cached settings
     * with the reply, and leaves the local language entry alone.
     */
    public Completable updateSettingsRemote(final String language) {
        return getAccountId()
                .flatMap(new Func1<String, Single<UserPreferences>>() {
                    @Override
                    public Single<UserPreferences> call(final String s) {
                        return api.updateLanguage(s, new ContentApi.LanguageBody(language));
                    }
                })
                .doOnSuccess(new Action1<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .toCompletable();
    }

    public Single<Boolean> needsOnboarding() {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(final Boolean signedIn) {
                        // Signed out always yields false, which is the value of signedIn here;
                        // signed in yields true until the onboarding-shown flag is set, which
                        // enableNotifications does.
                        return !signedIn ?
                                Single.just(signedIn) :
                                Single.just(!settings.isV2OnboardingShown());
                    }
                });
    }

    /**
     * Wipes all stored preferences, including the access token, so isSignedIn() turns false. It
     * also clears the content database and posts Paused.
     */
    public Completable clearLocalData() {
        // Preferences are cleared first and the database deletion is chained after; Paused is
        // posted only when both complete. If deleteAll fails, the preferences are already gone and
        // no event is posted.
        return Completable.defer(
                new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        settings.clear();
                        return Completable.complete();
                    }
                }
        ).concatWith(contentDb.deleteAll()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                eventBus.post(new DataModels.Paused());
            }
        });
    }

    public Single<Boolean> needsSetup() {
        return isSignedIn()
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(final Boolean signedIn) {
                        // && binds tighter than ||, so this is (signed out and sign-in screen not
                        // shown) or onboarding not shown. Examples: signed in with onboarding not
                        // shown gives true; signed out, screen shown and onboarding shown gives
                        // false; signed out with the screen not shown gives true regardless of
                        // onboarding.
                        return !signedIn && !settings.isSignInScreenShown() || !settings.isV2OnboardingShown();
                    }
                });
    }

    /**
     * Only sets the onboarding-shown flag read by needsOnboarding and needsSetup, at subscription
     * time, then completes without emitting any item.
     */
    public Observable<Void> enableNotifications() {
        return Observable.defer(
                new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        settings.setV2OnboardingShown(true);
                        return Observable.empty();
                    }
                });
    }

    /**
     * Only sets the sign-in-screen-shown flag read by needsSetup, at subscription time, then
     * completes without emitting any item.
     */
    public Observable<Void> enableAutoSync() {
        return Observable.defer(
                new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        settings.setSignInScreenShown(true);
                        return Observable.empty();
                    }
                });
    }

    /**
     * The language argument matters only when signed out and nothing is stored; signed in, the
     * request carries the token alone.
     */
    public Single<List<? extends Topic>> getTopics(final String language) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<? extends Topic>>>() {
                    @Override
                    public Single<? extends List<? extends Topic>> call(final Boolean signedIn) {
                        final Single request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTags(tokenHeader);
                        } else {
                            request = api.getTagsForLanguage(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * The server's topic list replaces the stored topics, and Stale is posted afterwards.
     */
    public Single<List<Topic>> updateTopics(final List<String> topicIds) {
        return getAccountId()
                .flatMap(new Func1<String, Single<? extends List<Topic>>>() {
                    @Override
                    public Single<? extends List<Topic>> call(final String s) {
                        return api.updateUserTags(s, topicIds);
                    }
                })
                .doOnSuccess(new Action1<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        // Stored before Stale is posted, because the two doOnSuccess steps run in
                        // order; a subscriber reacting to Stale therefore reads the new list.
                        settings.setHomeTopics(topics);
                    }
                })
                .doOnSuccess(new Action1<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        eventBus.post(new DataModels.Stale());
                    }
                });
    }

    /**
     * Cache first: a non-empty cached list emits null as a marker, which makes the next step
     * re-read the cache instead of calling the server. An empty or null cache leads to
     * getAccountId and api.getUserTags, failing with SignedOutException when signed out. Example:
     * cache [t1] gives [t1] with no request; cache [] with a token gives the server list, which is
     * then stored.
     */
    public Single<List<Topic>> loadTopicsOrFetch() {
        return getDefaultTopics()
                .flatMap(new Func1<List<Topic>, Single<String>>() {
                    @Override
                    public Single<String> call(final List<Topic> topics) {
                        return topics != null && !topics.isEmpty() ? Single.just((String) null) : getAccountId();
                    }
                })
                .flatMap(new Func1<String, Single<List<Topic>>>() {
                    @Override
                    public Single<List<Topic>> call(final String s) {
                        // A null s means the cache was usable; any non-null value is the token
                        // header.
                        return s != null ? api.getUserTags(s) : getDefaultTopics();
                    }
                })
                .doOnSuccess(new Action1<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        // An empty server list is not stored, so the next call asks the server
                        // again.
                        if (topics != null && !topics.isEmpty()) {
                            settings.setHomeTopics(topics);
                        }
                    }
                });
    }

    /**
     * Reads the preference when this method is called, not at subscription, so a held Single keeps
     * returning the list seen at that moment.
     */
    public Single<List<Topic>> getDefaultTopics() {
        return Single.just(settings.getHomeTopics());
    }

    /**
     * Skips the request when the list equals the cached one or when no settings are cached; in
     * both cases the cached value, possibly null, is stored again and Loading is still posted. A
     * token is required in every case, since getAccountId runs first.
     */
    public Single<UserPreferences> updateHomePreferences(final List<KeyedToggle> preferences) {
        return getAccountId()
                .flatMap(new Func1<String, Single<UserPreferences>>() {
                    @Override
                    public Single<UserPreferences> call(final String s) {
                        final UserPreferences userSettings = settings.getUserSettings();
                        return userSettings != null && !preferences.equals(userSettings.homePreferences) ?
                                api.updateHomePreferences(s, new ContentApi.HomePreferencesBody(preferences)) :
                                Single.just(userSettings);
                    }
                })
                .doOnSuccess(new Action1<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .doOnSuccess(new Action1<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        // Posted after storing, so listeners reading preferences see the new home
                        // settings.
                        eventBus.post(new DataModels.Loading());
                    }
                });
    }

    /**
     * All work happens when this is called, not on subscription; the Single only carries the
     * result. A false master switch forces every category off, including the other-content flag.
     */
    public Single<NotificationPreferences> updateNotificationPreferences(boolean enabled, boolean announcements,
                                                                       boolean bestPractices, boolean posts,
                                                                       boolean videos, boolean otherContent) {
        // Stays false on the disabled branch; the otherContent argument is copied only when
        // notifications are enabled.
        boolean otherContentEnabled = false;
        if (!enabled) {
            videos = false;
            posts = false;
            bestPractices = false;
            announcements = false;
        } else {
            otherContentEnabled = otherContent;
        }
        final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // Announcements have their own topic, driven only by that flag.
        if (announcements) {
            messaging.subscribeToTopic("announcements");
        } else {
            messaging.unsubscribeFromTopic("announcements");
        }
        // One shared topic covers the other four categories: subscribed when any is on, dropped
        // when all are off. Example: enabled with only videos on subscribes to it; enabled false
        // unsubscribes from both this and the announcements topic.
        if (!bestPractices && !posts && !videos && !otherContentEnabled) {
            messaging.unsubscribeFromTopic("content");
        } else {
            messaging.subscribeToTopic("content");
        }
        // These three topics are unsubscribed on every call regardless of the flags. The Tasks
        // returned by all the topic calls are not awaited, so the result can be emitted before the
        // topic changes finish.
        messaging.unsubscribeFromTopic("latestBestPractices");
        messaging.unsubscribeFromTopic("latestPosts");
        messaging.unsubscribeFromTopic("latestVideos");
        // Stores and returns the adjusted values, not the raw arguments; the master switch itself
        // is not stored.
        settings.setNotificationSettings(announcements, bestPractices, posts, videos, otherContentEnabled);
        return Single.just(new NotificationPreferences(announcements, bestPractices, posts, videos, otherContentEnabled));
    }

    /**
     * Chosen when this is called: on API level 26 and above the values come from topicSubscriber,
     * so what updateNotificationPreferences stored is not read back there; below that the stored
     * values are returned.
     */
    public Single<NotificationPreferences> getNotificationPreferences() {
        return Build.VERSION.SDK_INT >= 26 ?
                Single.just(topicSubscriber.getNotificationSettings()) :
                Single.just(settings.getNotificationSettings());
    }

    /**
     * Signed in, the topic is fetched by id with the token and the language is ignored.
     */
    public Single<Topic> getItem(final String id, final String language) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends Topic>>() {
                    @Override
                    public Single<? extends Topic> call(final Boolean signedIn) {
                        final Single<Topic> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTagWithAuth(tokenHeader, id);
                        } else {
                            request = api.getTag(id, settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * Narrows the general content type to the article model by cast; if the server returns another
     * kind of content, map catches the ClassCastException and delivers it as an error.
     */
    public Single<com.google.android.apps.secrets.data.model.article.Article> getArticle(
            final String id, final String language) {
        return getContent(id, language)
                .map(new Func1<Article, com.google.android.apps.secrets.data.model.article.Article>() {
                    @Override
                    public com.google.android.apps.secrets.data.model.article.Article call(final Article content) {
                        return (com.google.android.apps.secrets.data.model.article.Article) content;
                    }
                });
    }

    /**
     * Local copy first: the network is used only when the database emits nothing for this id, and
     * the network result is not saved here. toSingle errors if the database source emits more than
     * one item.
     */
    public Single<com.google.android.apps.secrets.data.model.article.Article> fetchArticle(
            final String id, final FetchOptions options) {
        return contentDb.getArticle(id).switchIfEmpty(getArticle(id, options.language).toObservable()).toSingle();
    }

    /**
     * Base lookup shared by getArticle and the partial-article path of syncSavedContent; it
     * returns whatever Article subtype the server sends.
     */
    public Single<Article> getContent(final String id, final String language) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends Article>>() {
                    @Override
                    public Single<? extends Article> call(final Boolean signedIn) {
                        final Single<Article> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getContent(tokenHeader, id);
                        } else {
                            request = api.getContentForLanguage(id, settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * The limit is forwarded unchanged to both the signed-in and the signed-out request.
     */
    public Single<List<FeaturedSection>> getSubcategories(final String language, final int limit) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<FeaturedSection>>>() {
                    @Override
                    public Single<? extends List<FeaturedSection>> call(final Boolean signedIn) {
                        final Single<List<FeaturedSection>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTopGuidesWithAuth(tokenHeader, limit);
                        } else {
                            request = api.getTopGuides(limit, settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * The server is updated first and the local rating only after it completes; a signed-out
     * caller or a server error leaves the database unchanged.
     */
    public Completable rateContent(final String contentId, final int rating) {
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String s) {
                        final ContentApi.RatingBody body = new ContentApi.RatingBody(rating);
                        return api.rateContent(s, contentId, body);
                    }
                })
                .toCompletable().andThen(contentDb.setRating(contentId, rating));
    }

    public Single<List<com.google.android.apps.secrets.data.model.article.Article>> getArticlesByCategory(
            final String id, final String language, final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<com.google.android.apps.secrets.data.model.article.Article>>>() {
                    @Override
                    public Single<? extends List<com.google.android.apps.secrets.data.model.article.Article>> call(final Boolean signedIn) {
                        final Single<List<com.google.android.apps.secrets.data.model.article.Article>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            // Both branches ask for at most 500 items; a null sortOrder is
                            // forwarded as a null sort value.
                            request = api.getTagArticlesWithAuth(tokenHeader, id, 500, sortValue(sortOrder));
                        } else {
                            request = api.getTagArticles(id, settings.getLanguage(language), 500,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * First-page form: same as getArticleListRange with offset 0.
     */
    public Single<List<ExternalArticle>> getArticleList(String id, String language, int limit, SortOrder sortOrder) {
        return getArticleListRange(id, language, 0, limit, sortOrder);
    }

    /**
     * offset and limit pass through unchanged to both requests, so paging is left to the caller.
     */
    public Single<List<ExternalArticle>> getArticleListRange(final String id, final String language, final int offset,
                                                   final int limit, final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<ExternalArticle>>>() {
                    @Override
                    public Single<? extends List<ExternalArticle>> call(final Boolean signedIn) {
                        final Single<List<ExternalArticle>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTagExternalContentWithAuth(tokenHeader, id, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getTagExternalContent(id, settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * First-page form of getVideoListRange, with offset 0.
     */
    public Single<List<VideoPost>> getVideoList(String id, String language, int limit, SortOrder sortOrder) {
        return getVideoListRange(id, language, 0, limit, sortOrder);
    }

    /**
     * Video counterpart of getArticleListRange, with the same token-or-language choice and
     * pass-through paging.
     */
    public Single<List<VideoPost>> getVideoListRange(final String id, final String language, final int offset,
                                          final int limit, final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<VideoPost>>>() {
                    @Override
                    public Single<? extends List<VideoPost>> call(final Boolean signedIn) {
                        final Single<List<VideoPost>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTagVideosWithAuth(tokenHeader, id, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getTagVideos(id, settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * Not scoped to a topic id, unlike getArticleListRange; paging and sort pass through
     * unchanged.
     */
    public Single<List<ExternalArticle>> getExternalList(final String language, final int offset, final int limit,
                                                      final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<ExternalArticle>>>() {
                    @Override
                    public Single<? extends List<ExternalArticle>> call(final Boolean signedIn) {
                        final Single<List<ExternalArticle>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getExternalContent(tokenHeader, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getExternalContentForLanguage(settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * Topic-independent video list; paging and sort pass through unchanged.
     */
    public Single<List<VideoPost>> getVideoFeed(final String language, final int offset, final int limit,
                                             final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<VideoPost>>>() {
                    @Override
                    public Single<? extends List<VideoPost>> call(final Boolean signedIn) {
                        final Single<List<VideoPost>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getVideos(tokenHeader, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getVideosForLanguage(settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * Signed out, the stored language, or the argument when none is stored, selects the list;
     * signed in, only the token is sent.
     */
    public Single<List<Objective>> getObjectives(final String language) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends List<Objective>>>() {
                    @Override
                    public Single<? extends List<Objective>> call(final Boolean signedIn) {
                        final Single<List<Objective>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getExplore(tokenHeader);
                        } else {
                            request = api.getExploreForLanguage(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * Emits one link; the language is used only on the signed-out path.
     */
    public Single<ContentLink> getFeelingLuckyContent(final String language) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends ContentLink>>() {
                    @Override
                    public Single<? extends ContentLink> call(final Boolean signedIn) {
                        final Single<ContentLink> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getLuckyContentWithAuth(tokenHeader);
                        } else {
                            request = api.getLuckyContent(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * After either request, local cards from CategoryFilter, built with the same signed-in value,
     * are merged into the server feed.
     */
    public Single<Feed> getCardsFeed(final String language, final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends Feed>>() {
                    @Override
                    public Single<? extends Feed> call(final Boolean signedIn) {
                        final Single<Feed> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getForYouWithAuth(tokenHeader, sortValue(sortOrder));
                        } else {
                            request = api.getForYou(settings.getLanguage(language), sortValue(sortOrder));
                        }
                        // Example: local cards [A, B] and server cards [X, Y] give [A, B, X, Y]; a
                        // feed with null cards gives [A, B]. The Feed object is changed in place
                        // and returned.
                        return request.map(new Func1<Feed, Feed>() {
                            @Override
                            public Feed call(final Feed feed) {
                                // Locally built cards go in front of the remote ones
                                final List<Card> cards = CategoryFilter.getVisibleCategories(settings, signedIn);
                                // Guards addAll against a feed whose cards field was null.
                                if (feed.cards == null) {
                                    feed.cards = new ArrayList<>();
                                }
                                // Index 0 keeps the local cards in the order CategoryFilter returns
                                // them, ahead of every server card.
                                feed.cards.addAll(0, cards);
                                return feed;
                            }
                        });
                    }
                });
    }

    /**
     * The language comes from LocaleUtils.getDefaultLanguage(), not from the stored language or
     * sign-in state.
     */
    public Single<List<Language>> getAppConfig() {
        // Read when this method is called, not at subscription, so a held Single keeps the
        // language of that moment. The same request is sent whether or not a token is stored.
        final String lang = LocaleUtils.getDefaultLanguage();
        return api.getLanguages("2.2.1", lang);
    }

    /**
     * Builds one Country per two-letter code from Locale.getISOCountries and sorts them by
     * Country's natural order; deferred, so each subscription builds a fresh list.
     */
    public Single<List<Country>> getCountryList() {
        return Single.defer(
                new Callable<Single<List<Country>>>() {
                    @Override
                    public Single<List<Country>> call() throws Exception {
                        final String[] isoCountries = Locale.getISOCountries();
                        final List<Country> countries = new ArrayList<>();
                        for (String code : isoCountries) {
                            countries.add(new Country(code));
                        }
                        Collections.sort(countries);
                        return Single.just(countries);
                    }
                });
    }

    /**
     * Needs a token. Without one, getAccountId fails with SignedOutException. The local dismissed
     * flag is set through contentDb.setDismissed.
     */
    public Completable setLiked(final String id, final boolean liked) {
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String s) {
                        // liked true calls dismissContent and false calls undismissContent; the
                        // local flag is written only after that request completes, so a failed
                        // request leaves it unchanged.
                        return liked ? api.dismissContent(s, id) : api.undismissContent(s, id);
                    }
                })
                .toCompletable().andThen(contentDb.setDismissed(id, liked));
    }

    /**
     * Same server-then-local order as setLiked: markRead or markUnread, then contentDb.setRead
     * once that completes.
     */
    public Completable setRead(final String id, final boolean read) {
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String s) {
                        return read ? api.markRead(s, id) : api.markUnread(s, id);
                    }
                })
                .toCompletable().andThen(contentDb.setRead(id, read));
    }

    /**
     * Server-then-local: markComplete or unmarkComplete, then contentDb.setCompleted once that
     * completes; nothing local changes on failure.
     */
    public Completable setCompleted(final String id, final boolean completed) {
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String s) {
                        return completed ? api.markComplete(s, id) : api.unmarkComplete(s, id);
                    }
                })
                .toCompletable().andThen(contentDb.setCompleted(id, completed));
    }

    /**
     * Server's saved list for this account; syncSavedContent diffs it against the local one.
     */
    public Single<ArticleList> getRemoteSavedContent() {
        return getAccountId()
                .flatMap(new Func1<String, Single<? extends ArticleList>>() {
                    @Override
                    public Single<? extends ArticleList> call(final String s) {
                        return api.getSavedContent(s);
                    }
                });
    }

    /**
     * Local-only read that needs no token; the list from the database is wrapped as it comes.
     */
    public Single<ArticleList> getSavedContent() {
        return contentDb.getSavedContent()
                .map(new Func1<List<Article>, ArticleList>() {
                    @Override
                    public ArticleList call(final List<Article> contents) {
                        return new ArticleList(contents);
                    }
                });
    }

    /**
     * Deferred, so the type check runs at subscription. The subtypes are tried in order and the
     * first match decides the table; any other Article subtype yields an IllegalArgumentException
     * as the Completable's error rather than a thrown exception.
     */
    public Completable storeContent(final Article content) {
        return Completable.defer(
                new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        return content instanceof com.google.android.apps.secrets.data.model.article.Article
                                ? contentDb.saveArticle((com.google.android.apps.secrets.data.model.article.Article) content)
                                : content instanceof ExternalArticle
                                ? contentDb.saveExternalArticle((ExternalArticle) content)
                                : content instanceof VideoPost ? contentDb.saveVideo((VideoPost) content)
                                : Completable.error(new IllegalArgumentException(
                                        "Content object is not an instance of Article, External or Video"));
                    }
                });
    }

    /**
     * Three steps in order: api.saveContent returns the content, it is stored locally, then its
     * assets are prefetched; the same object is emitted at the end. A failure stops the chain
     * without undoing earlier steps, so the server call can stand without a local copy.
     */
    public Single<Article> getContentById(final String id) {
        return getAccountId()
                .flatMap(new Func1<String, Single<? extends Article>>() {
                    @Override
                    public Single<? extends Article> call(final String s) {
                        return api.saveContent(s, id);
                    }
                })
                .flatMap(new Func1<Article, Single<Article>>() {
                    @Override
                    public Single<Article> call(final Article content) {
                        return storeContent(content).toSingleDefault(content);
                    }
                })
                .flatMap(new Func1<Article, Single<Article>>() {
                    @Override
                    public Single<Article> call(final Article content) {
                        return imageLoader.prefetchAssets(content).toSingleDefault(content);
                    }
                });
    }

    /**
     * Needs a token. The local copy is removed through contentDb.unsaveContent.
     */
    public Completable removeFromSaved(final String id) {
        // The local copy is removed only after the server call completes; signed out or a server
        // error leaves it in place.
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(final String s) {
                        return api.unsaveContent(s, id);
                    }
                })
                .toCompletable().andThen(contentDb.unsaveContent(id));
    }

    /**
     * The account deletion needs the current token, so it is sent before clearLocalData wipes that
     * token.
     */
    public Completable resetAccount() {
        // If the deletion request fails, clearLocalData never runs, so the token and local data
        // remain and the user stays signed in.
        return getAccountId()
                .flatMapObservable(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String s) {
                        return api.deleteAccount(s);
                    }
                })
                .toCompletable().andThen(clearLocalData());
    }

    /**
     * Compares the server's saved list with the local saved index. Entries in changes.removed are
     * removed locally, and each entry in changes.added is stored with its images prefetched.
     */
    public Completable syncSavedContent() {
        return SavedContentSync.diffSavedContent(getRemoteSavedContent(), contentDb.getSavedHashes())
                .flatMapObservable(new Func1<SavedContentSync.SyncResult, Observable<Article>>() {
                    @Override
                    public Observable<Article> call(final SavedContentSync.SyncResult changes) {
                        // Local removals finish before any added entry is emitted.
                        return contentDb.unsaveContents(changes.removed).andThen(Observable.from(changes.added));
                    }
                })
                .flatMap(new Func1<Article, Observable<Article>>() {
                    @Override
                    public Observable<Article> call(final Article content) {
                        final Observable observable;
                        // Partial articles are downloaded in full before being stored
                        if (content instanceof com.google.android.apps.secrets.data.model.article.Article
                                && ((com.google.android.apps.secrets.data.model.article.Article) content).content == null) {
                            Timber.tag("SyncSavedContent")
                                    .i("Partial Article found, downloading full content. | id=%s", content.id);
                            // Fetched with the default locale language; when signed in the token
                            // path is taken and that language is not sent.
                            observable = getContent(content.id, LocaleUtils.getDefaultLanguage())
                                    .map(new Func1<Article, Article>() {
                                        @Override
                                        public Article call(final Article fullContent) {
                                            // Copies the saved entry's hash and saved date onto
                                            // the full copy, so the stored record keeps the values
                                            // from the saved list rather than those of the fetched
                                            // copy.
                                            fullContent.hash = content.hash;
                                            fullContent.savedDate = content.savedDate;
                                            return fullContent;
                                        }
                                    }).toObservable();
                        } else {
                            observable = Observable.just(content);
                        }
                        return observable;
                    }
                })
                .flatMap(new Func1<Article, Observable<Article>>() {
                    @Override
                    public Observable<Article> call(final Article content) {
                        Timber.tag("SyncSavedContent")
                                .i("Saving in database and downloading images. | id=%s hash=%s", content.id,
                                        content.hash);
                        // Each article is stored and then has its assets prefetched. flatMap does
                        // not wait for one article to finish before starting the next, and the
                        // first failure ends the sync with an error while articles already stored
                        // stay stored.
                        return storeContent(content).andThen(imageLoader.prefetchAssets(content)).toObservable();
                    }
                })
                .toCompletable();
    }

    /**
     * Unlike the other reads, this takes no language argument. Signed-out requests fall back to
     * LocaleUtils.getDefaultLanguage() when no language is stored.
     */
    public Single<ArticleList> searchContent(final String query, final SortOrder sortOrder) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends ArticleList>>() {
                    @Override
                    public Single<? extends ArticleList> call(final Boolean signedIn) {
                        final Single<ArticleList> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            // Signed in, only the query and sort value are sent; no language goes
                            // with the request.
                            request = api.searchContentWithAuth(tokenHeader, query, sortValue(sortOrder));
                        } else {
                            request = api.searchContent(query,
                                    settings.getLanguage(LocaleUtils.getDefaultLanguage()), sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    public Completable deleteContent(final Card card) {
        return Completable.defer(
                new Func0<Completable>() {
                    @Override
                    public Completable call() {
                        final Completable completable;
                        // Type cards are built locally, so they are only dismissed on the device
                        if (card instanceof TypeCard) {
                            settings.setHintCardShown(card.id);
                            completable = Completable.complete();
                        } else {
                            // Other cards are dismissed on the server only; nothing is recorded
                            // locally, and without a token this fails with SignedOutException.
                            completable = getAccountId()
                                    .flatMapObservable(new Func1<String, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(final String s) {
                                            return api.dismissForYouCard(s, card.id);
                                        }
                                    }).toCompletable();
                        }
                        return completable;
                    }
                });
    }

    /**
     * Checks only the local dismissal flag. deleteContent sets that flag only for TypeCard
     * instances.
     */
    public Single<Boolean> isCardDismissed(final TypeCard card) {
        // Deferred, so the flag is read at subscription time.
        return Single.defer(
                new Callable<Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call() throws Exception {
                        return Single.just(settings.isHintCardShown(card.id));
                    }
                });
    }

    /**
     * Maps an absent sort order to null, which is forwarded as-is to every list request.
     */
    private String sortValue(SortOrder sortOrder) {
        return sortOrder != null ? sortOrder.value : null;
    }

    /**
     * The feed request and the dismissal check are zipped, so if the request fails the whole
     * Single fails; the flag is keyed by the id of a freshly built TYPE_ACTIONS card.
     */
    public Single<UserHomeSettings> getHomeFeed(final String language, final int limit) {
        return isSignedIn()
                .flatMap(new Func1<Boolean, Single<? extends UserHomeSettings>>() {
                    @Override
                    public Single<? extends UserHomeSettings> call(final Boolean signedIn) {
                        final Single<UserHomeSettings> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getHome(tokenHeader, limit);
                        } else {
                            request = api.getHomeForLanguage(settings.getLanguage(language), limit);
                        }
                        return request;
                    }
                })
                .zipWith(isCardDismissed(new TypeCard(TypeCard.CardType.TYPE_ACTIONS)),
                        new Func2<UserHomeSettings, Boolean, UserHomeSettings>() {
                            @Override
                            public UserHomeSettings call(final UserHomeSettings page, final Boolean dismissed) {
                                // Example: once the hint-card flag for that id is set, dismissed
                                // is true and displayDidYouKnow becomes false; the page is changed
                                // in place.
                                page.displayDidYouKnow = !dismissed;
                                return page;
                            }
                        });
    }
}
