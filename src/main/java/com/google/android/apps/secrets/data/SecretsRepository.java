package com.google.android.apps.secrets.data;

import android.os.Build;

import com.google.android.apps.secrets.data.api.ContentApi;
import com.google.android.apps.secrets.data.local.AppPreferences;
import com.google.android.apps.secrets.data.local.ContentDao;
import com.google.android.apps.secrets.data.model.ActionsPage;
import com.google.android.apps.secrets.data.model.Content;
import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.ContentList;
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
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.fcm.FcmTokenProvider;
import com.google.android.apps.secrets.fcm.NotificationChannels;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.Schedulers;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import retrofit2.Response;

import rx.Observable;
import rx.g_2;

/**
 * Single access point over the content API, the local content store and the app preferences.
 * Signed-in state is never stored on its own: it means an access token is present in the
 * preferences. Most reads take one of two forms. When signed in they send the token header. When
 * signed out they send the stored language, or the caller's language if none is stored.
 */
public class SecretsRepository {

    private final ContentApi api;
    private final ContentDao contentDb;
    private final AppPreferences settings;

    private final RxBus eventBus;

    private final FcmTokenProvider tokenProvider;
    private final AssetPrefetcher imageLoader;
    private final NotificationChannels topicSubscriber;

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
     * Returns the same preferences instance this repository reads and writes, so changes made
     * through it are seen here.
     */
    public AppPreferences getPreferences() {
        return settings;
    }

    /**
     * Resolves the language to show. A signed-in user with stored settings gets the language from
     * those settings. Otherwise it is the stored language, looked up with a null default, so the
     * result can be null when nothing is stored.
     */
    public g_2<String> getLanguage() {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends String>>() {
                    @Override
                    public g_2<? extends String> a(final Boolean aBoolean) {
                        if (aBoolean) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                return g_2.a(userSettings.language);
                            }
                        }
                        return g_2.a(settings.getLanguage(null));
                    }
                });
    }

    /**
     * Signed-in users get the language changed on the server, and only the settings it returns are
     * stored. Signed-out users get only the local language value written. The token is checked
     * inside call(), so it is read at that moment, not when this method is invoked.
     */
    public rx.b_2 updateLanguage(final String language) {
        return rx.b_2.a(
                new rx.c.d<rx.b_2>() {
                    @Override
                    public rx.b_2 call() {
                        if (settings.getAccessToken() != null) {
                            return updateSettingsRemote(language);
                        } else {
                            return saveLanguage(language);
                        }
                    }
                }
        ).a(new rx.c.a_2() {
            @Override
            public void a() {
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
    public g_2<String> getStoredCountry(final String defaultValue) {
        return g_2.a(
                new Callable<g_2<String>>() {
                    @Override
                    public g_2<String> call() throws Exception {
                        return g_2.a(settings.getLanguage(defaultValue));
                    }
                });
    }

    /**
     * Writes only the local language preference, with no server request. updateLanguage uses this
     * for signed-out users.
     */
    public rx.b_2 saveLanguage(final String language) {
        return rx.b_2.a(
                new rx.c.d<rx.b_2>() {
                    @Override
                    public rx.b_2 call() {
                        settings.setLanguage(language);
                        return rx.b_2.a();
                    }
                }
        );
    }

    /**
     * Null when signed out or when no user settings are stored. There is no local fallback for
     * country.
     */
    public g_2<String> getCountry2() {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends String>>() {
                    @Override
                    public g_2<? extends String> a(final Boolean signedIn) {
                        if (signedIn) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                return g_2.a(userSettings.country);
                            }
                        }
                        return g_2.a((String) null);
                    }
                });
    }

    /**
     * Needs a token. getAccountId fails with SignedOutException when there is none. The settings
     * the server returns replace the stored user settings.
     */
    public rx.b_2 updateSettings(final String country) {
        return getAccountId()
                .a(new rx.c.e<String, g_2<UserPreferences>>() {
                    @Override
                    public g_2<UserPreferences> a(final String s) {
                        return api.updateCountry(s, new ContentApi.CountryBody(country));
                    }
                })
                .c(new rx.c.b_2<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .a()
                .b();
    }

    /**
     * Falls back to UserPreferences.defaultPreferences() when signed out, when no settings are
     * stored, or when the stored list is null or empty. An empty saved list therefore reads back
     * as the defaults.
     */
    public g_2<List<KeyedToggle>> getHomePreferences() {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<KeyedToggle>>>() {
                    @Override
                    public g_2<? extends List<KeyedToggle>> a(final Boolean aBoolean) {
                        if (aBoolean) {
                            final UserPreferences userSettings = settings.getUserSettings();
                            if (userSettings != null) {
                                if (userSettings.homePreferences != null && !userSettings.homePreferences.isEmpty()) {
                                    return g_2.a(userSettings.homePreferences);
                                }
                            }
                        }
                        return g_2.a(UserPreferences.defaultPreferences());
                    }
                });
    }

    /**
     * The language comes from the stored language, defaulting to Schedulers.defaultLanguage(). The
     * country comes from the device's default locale, not from stored settings.
     */
    public g_2<SettingsResult> signIn(final String token, final UserAccount account) {

        return getStoredCountry(Schedulers.defaultLanguage())
                .a(new rx.c.e<String, g_2<Response<ContentApi.SettingsResponse>>>() {
                    @Override
                    public g_2<Response<ContentApi.SettingsResponse>> a(final String lang) {

                        final String country = Locale.getDefault().getCountry();

                        return api.signIn(new ContentApi.SignInBody(token, lang, country));
                    }
                }).c(new rx.c.b_2<Response<ContentApi.SettingsResponse>>() {

                    @Override
                    public void call(final Response<ContentApi.SettingsResponse> response) {

                        // Only 2xx codes count as success. Any other status throws, carrying the
                        // error body in the message.
                        if (response.code() >= 200 && response.code() <= 299) {

                            final UserPreferences userSettings = response.body().settings;

                            // The token is written first. From here isSignedIn() reports true, and
                            // later requests use this token.
                            settings.setAccessToken(response.body().accessToken);
                            settings.setUserSettings(userSettings);
                            settings.setSignedInUser(account);

                            // Posted only after the token, settings and account are all stored, so
                            // listeners can read them straight away.
                            eventBus.post(
                                    new DataModels.ContentPair(account, userSettings));
                        } else {
                            throw new RuntimeException("Error signing in:" + response.errorBody().toString());
                        }
                    }
                }).c(new rx.c.e<Response<ContentApi.SettingsResponse>, SettingsResult>() {
                    @Override
                    public SettingsResult a(final Response<ContentApi.SettingsResponse> response) {
                        return new SettingsResult(response);
                    }
                });
    }

    /**
     * Sends the FCM token together with the current access token header. The registration-sent
     * flag records the outcome: true on success, false on error.
     */
    public g_2<DeviceRegistration> registerDevice() {

        return tokenProvider.getFcmToken()
                .a(new rx.c.e<String, g_2<DeviceRegistration>>() {
                    @Override
                    public g_2<DeviceRegistration> a(final String deviceId) {

                        final ContentApi.DeviceBody device = new ContentApi.DeviceBody(deviceId);
                        final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());

                        return api.registerDevice(tokenHeader, device);
                    }
                }).c(new rx.c.b_2<DeviceRegistration>() {
                    @Override
                    public void call(final DeviceRegistration registration) {
                        settings.setRegistrationSent(true);
                    }
                }).b(new rx.c.b_2<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        settings.setRegistrationSent(false);
                    }
                });

    }

    /**
     * True exactly when an access token is stored. The check runs inside call(), so each run reads
     * the current token.
     */
    public g_2<Boolean> isSignedIn() {
        return g_2.a(
                new Callable<g_2<Boolean>>() {
                    @Override
                    public g_2<Boolean> call() throws Exception {
                        return g_2.a(settings.getAccessToken() != null);
                    }
                });
    }

    /**
     * Despite the name, this yields the token header built from the access token, not a raw id.
     * With no token it yields SignedOutException instead. Every authenticated call below depends
     * on this.
     */
    public g_2<String> getAccountId() {
        return g_2.a(
                new Callable<g_2<String>>() {
                    @Override
                    public g_2<String> call() throws Exception {
                        final String accountId = settings.getAccessToken();
                        return accountId == null ?
                                g_2.a(new SignedOutException()) :
                                g_2.a(ContentApi.Tokens.tokenHeader(accountId));
                    }
                });
    }

    /**
     * Reads only the locally stored user settings. It yields SignedOutException when none are
     * stored, even if a token exists.
     */
    public g_2<UserPreferences> getSettings() {
        return g_2.a(
                new Callable<g_2<UserPreferences>>() {
                    @Override
                    public g_2<UserPreferences> call() throws Exception {
                        final UserPreferences userSettings = settings.getUserSettings();
                        return userSettings != null ?
                                g_2.a(userSettings) : g_2.a(new SignedOutException());
                    }
                });
    }

    /**
     * The settings fetched from the server overwrite the stored copy.
     */
    public g_2<UserPreferences> fetchSettings() {
        return getAccountId()
                .a(new rx.c.e<String, g_2<UserPreferences>>() {
                    @Override
                    public g_2<UserPreferences> a(final String s) {
                        return api.getSettings(s);
                    }
                })
                .c(new rx.c.b_2<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                });
    }

    public Observable<UserPreferences> fetchAndMergeSettings() {
        return fetchSettings().a()
                .f(getSettings().a())
                .g(getSettings().a())
                .d();
    }

    /**
     * Signed-out users get SignedOutException rather than a null account.
     */
    public g_2<UserAccount> getPersonalState() {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<UserAccount>>() {
                    @Override
                    public g_2<UserAccount> a(final Boolean aBoolean) {
                        return aBoolean ?
                                g_2.a(settings.getSignedInUser()) :
                                g_2.a(new SignedOutException());
                    }
                });
    }

    /**
     * The language change is applied only through the settings the server returns. No separate
     * local language value is written here.
     */
    public rx.b_2 updateSettingsRemote(final String language) {
        return getAccountId()
                .a(new rx.c.e<String, g_2<UserPreferences>>() {
                    @Override
                    public g_2<UserPreferences> a(final String s) {
                        return api.updateLanguage(s, new ContentApi.LanguageBody(language));
                    }
                })
                .c(new rx.c.b_2<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .a()
                .b();
    }

    /**
     * Signed-out users never need onboarding. The false branch returns signedIn itself, which is
     * false there. Signed-in users need it until onboarding is marked complete.
     */
    public g_2<Boolean> needsOnboarding() {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<Boolean>>() {
                    @Override
                    public g_2<Boolean> a(final Boolean signedIn) {
                        return !signedIn ?
                                g_2.a(signedIn) :
                                g_2.a(!settings.isOnboardingComplete());
                    }
                });
    }

    /**
     * Wipes all stored preferences, including the access token, so isSignedIn() turns false. It
     * also clears the content database and posts SignedOut.
     */
    public rx.b_2 clearUserData() {
        return rx.b_2.a(
                new rx.c.d<rx.b_2>() {
                    @Override
                    public rx.b_2 call() {
                        settings.clear();
                        return rx.b_2.a();
                    }
                }
        ).b(contentDb.clear()).a(new rx.c.a_2() {
            @Override
            public void a() {
                eventBus.post(new DataModels.SignedOut());
            }
        });
    }

    /**
     * && binds tighter than ||. This reads as (signed out and sign-in prompt not yet shown) or
     * (intro not yet shown). An unseen intro therefore shows it even for signed-in users.
     */
    public g_2<Boolean> shouldShowIntro() {
        return isSignedIn()
                .c(new rx.c.e<Boolean, Boolean>() {
                    @Override
                    public Boolean a(final Boolean signedIn) {
                        return !signedIn && !settings.isSignInPromptShown() || !settings.isIntroShown();
                    }
                });
    }

    /**
     * Only sets the flag. The returned Observable emits no items.
     */
    public Observable<Void> markIntroShown() {
        return Observable.a(
                new rx.c.d<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        settings.setIntroShown(true);
                        return Observable.c();
                    }
                });
    }

    public Observable<Void> markSignInPromptShown() {
        return Observable.a(
                new rx.c.d<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        settings.setSignInPromptShown(true);
                        return Observable.c();
                    }
                });
    }

    /**
     * Signed-out requests send the stored language. The argument is only the fallback for that
     * lookup.
     */
    public g_2<List<? extends Topic>> getTopics(final String language) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<? extends Topic>>>() {
                    @Override
                    public g_2<? extends List<? extends Topic>> a(final Boolean signedIn) {
                        final g_2 request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTopics(tokenHeader);
                        } else {
                            request = api.getTopicsForLanguage(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * The server's topic list replaces the stored topics, and TopicsUpdated is posted afterwards.
     */
    public g_2<List<Topic>> updateTopics(final List<String> topicIds) {
        return getAccountId()
                .a(new rx.c.e<String, g_2<? extends List<Topic>>>() {
                    @Override
                    public g_2<? extends List<Topic>> a(final String s) {
                        return api.updateTopics(s, topicIds);
                    }
                })
                .c(new rx.c.b_2<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        settings.setTopics(topics);
                    }
                })
                .c(new rx.c.b_2<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        eventBus.post(new DataModels.TopicsUpdated());
                    }
                });
    }

    public g_2<List<Topic>> getUserTopics() {
        return getStoredTopics()
                .a(new rx.c.e<List<Topic>, g_2<String>>() {
                    @Override
                    public g_2<String> a(final List<Topic> topics) {
                        return topics != null && !topics.isEmpty() ? null : getAccountId();
                    }
                })
                .a(new rx.c.e<String, g_2<List<Topic>>>() {
                    @Override
                    public g_2<List<Topic>> a(final String s) {
                        return s != null ? api.getUserTopics(s) : null;
                    }
                })
                .c(new rx.c.b_2<List<Topic>>() {
                    @Override
                    public void call(final List<Topic> topics) {
                        // A null or empty response never overwrites the stored topics.
                        if (topics != null && !topics.isEmpty()) {
                            settings.setTopics(topics);
                        }
                    }
                });
    }

    /**
     * The stored topics are read when this method is called, not later.
     */
    public g_2<List<Topic>> getStoredTopics() {
        return g_2.a(settings.getTopics());
    }

    /**
     * The request is sent only when stored settings exist and the new list differs from the stored
     * one. List.equals compares in order, so a reordered list counts as a change. Otherwise the
     * stored settings are emitted as they are. preferences must not be null, because equals is
     * called on it.
     */
    public g_2<UserPreferences> updateHomePreferences(final List<KeyedToggle> preferences) {
        return getAccountId()
                .a(new rx.c.e<String, g_2<UserPreferences>>() {
                    @Override
                    public g_2<UserPreferences> a(final String s) {
                        final UserPreferences userSettings = settings.getUserSettings();
                        return userSettings != null && !preferences.equals(userSettings.homePreferences) ?
                                api.updateHomePreferences(s, new ContentApi.HomePreferencesBody(preferences)) :
                                g_2.a(userSettings);
                    }
                })
                .c(new rx.c.b_2<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        settings.setUserSettings(userPreferences);
                    }
                })
                .c(new rx.c.b_2<UserPreferences>() {
                    @Override
                    public void call(final UserPreferences userPreferences) {
                        eventBus.post(new DataModels.HomePreferencesUpdated());
                    }
                });
    }

    /**
     * Topic subscriptions and the stored preferences change right here, when the method runs, not
     * when the result is consumed.
     */
    public g_2<NotificationPreferences> updateNotificationPreferences(boolean enabled, boolean announcements,
                                                                       boolean bestPractices, boolean posts,
                                                                       boolean videos, boolean otherContent) {
        // otherContent is honoured only while notifications are enabled. Otherwise it stays false.
        boolean otherContentEnabled = false;
        // Turning the master switch off forces every per-type flag off before anything is
        // subscribed or stored.
        if (!enabled) {
            videos = false;
            posts = false;
            bestPractices = false;
            announcements = false;
        } else {
            otherContentEnabled = otherContent;
        }
        final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        if (announcements) {
            messaging.subscribeToTopic("announcements");
        } else {
            messaging.unsubscribeFromTopic("announcements");
        }
        // One shared "content" topic covers posts, videos, best practices and other content. It
        // stays subscribed while any of them is on.
        if (!bestPractices && !posts && !videos && !otherContentEnabled) {
            messaging.unsubscribeFromTopic("content");
        } else {
            messaging.subscribeToTopic("content");
        }
        // These per-type topics are always unsubscribed, whatever the flags say. Delivery relies
        // only on "announcements" and "content".
        messaging.unsubscribeFromTopic("latestBestPractices");
        messaging.unsubscribeFromTopic("latestPosts");
        messaging.unsubscribeFromTopic("latestVideos");
        // The adjusted flags are stored and returned, not the raw arguments. With enabled false,
        // everything comes back false.
        settings.setNotificationPreferences(announcements, bestPractices, posts, videos, otherContentEnabled);
        return g_2.a(new NotificationPreferences(announcements, bestPractices, posts, videos, otherContentEnabled));
    }

    /**
     * On API level 26 and later the values come from topicSubscriber. Below that they come from
     * the stored flags written by updateNotificationPreferences.
     */
    public g_2<NotificationPreferences> getNotificationPreferences() {
        return Build.VERSION.SDK_INT >= 26 ?
                g_2.a(topicSubscriber.getNotificationPreferences()) :
                g_2.a(settings.getNotificationPreferences());
    }

    public g_2<Topic> getTopic(final String id, final String language) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends Topic>>() {
                    @Override
                    public g_2<? extends Topic> a(final Boolean signedIn) {
                        final g_2<Topic> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getTopic(tokenHeader, id);
                        } else {
                            request = api.getTopicForLanguage(id, settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    /**
     * Casts the generic content to Article. An id that resolves to another content type fails with
     * ClassCastException.
     */
    public g_2<Article> getArticle(final String id, final String language) {
        return getContent(id, language)
                .c(new rx.c.e<Content, Article>() {
                    @Override
                    public Article a(final Content content) {
                        return (Article) content;
                    }
                });
    }

    public g_2<Article> getArticleCached(final String id, final String language) {
        return contentDb.getArticle(id).d(getArticle(id, language).a()).a();
    }

    /**
     * Signed-in requests identify the user by token. Signed-out requests pass the stored language,
     * with the argument as fallback.
     */
    public g_2<Content> getContent(final String id, final String language) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends Content>>() {
                    @Override
                    public g_2<? extends Content> a(final Boolean signedIn) {
                        final g_2<Content> request;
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

    public g_2<FeaturedSection> getFeatured(final String language) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends FeaturedSection>>() {
                    @Override
                    public g_2<? extends FeaturedSection> a(final Boolean signedIn) {
                        final g_2<FeaturedSection> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getFeatured(tokenHeader);
                        } else {
                            request = api.getFeaturedForLanguage(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    public rx.b_2 rateContent(final String contentId, final int rating) {
        return getAccountId()
                .b(new rx.c.e<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(final String s) {
                        final ContentApi.RatingBody body = new ContentApi.RatingBody(rating);
                        return api.rateContent(s, contentId, body);
                    }
                })
                .b().a(contentDb.setRating(contentId, rating));
    }

    /**
     * The limit is fixed at 500 with no offset, so anything past the first 500 articles is never
     * requested.
     */
    public g_2<List<Article>> getArticles(final String id, final String language, final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<Article>>>() {
                    @Override
                    public g_2<? extends List<Article>> a(final Boolean signedIn) {
                        final g_2<List<Article>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getArticles(tokenHeader, id, 500, sortValue(sortOrder));
                        } else {
                            request = api.getArticlesForLanguage(id, settings.getLanguage(language), 500,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * Convenience overload that starts at offset 0.
     */
    public g_2<List<ExternalArticle>> getExternals(String id, String language, int limit, SortOrder sortOrder) {
        return getExternals(id, language, 0, limit, sortOrder);
    }

    public g_2<List<ExternalArticle>> getExternals(final String id, final String language, final int offset,
                                                   final int limit, final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<ExternalArticle>>>() {
                    @Override
                    public g_2<? extends List<ExternalArticle>> a(final Boolean signedIn) {
                        final g_2<List<ExternalArticle>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getExternals(tokenHeader, id, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getExternalsForLanguage(id, settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    /**
     * Convenience overload that starts at offset 0.
     */
    public g_2<List<VideoPost>> getVideos(String id, String language, int limit, SortOrder sortOrder) {
        return getVideos(id, language, 0, limit, sortOrder);
    }

    public g_2<List<VideoPost>> getVideos(final String id, final String language, final int offset,
                                          final int limit, final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<VideoPost>>>() {
                    @Override
                    public g_2<? extends List<VideoPost>> a(final Boolean signedIn) {
                        final g_2<List<VideoPost>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getVideos(tokenHeader, id, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getVideosForLanguage(id, settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    public g_2<List<ExternalArticle>> getAllExternals(final String language, final int offset, final int limit,
                                                      final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<ExternalArticle>>>() {
                    @Override
                    public g_2<? extends List<ExternalArticle>> a(final Boolean signedIn) {
                        final g_2<List<ExternalArticle>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getAllExternals(tokenHeader, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getAllExternalsForLanguage(settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    public g_2<List<VideoPost>> getAllVideos(final String language, final int offset, final int limit,
                                             final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<VideoPost>>>() {
                    @Override
                    public g_2<? extends List<VideoPost>> a(final Boolean signedIn) {
                        final g_2<List<VideoPost>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getAllVideos(tokenHeader, offset, limit, sortValue(sortOrder));
                        } else {
                            request = api.getAllVideosForLanguage(settings.getLanguage(language), offset, limit,
                                    sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    public g_2<List<Objective>> getObjectives(final String language) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<Objective>>>() {
                    @Override
                    public g_2<? extends List<Objective>> a(final Boolean signedIn) {
                        final g_2<List<Objective>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getObjectives(tokenHeader);
                        } else {
                            request = api.getObjectivesForLanguage(settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    public g_2<List<ContentLink>> getContentLinks(final String language, final int id) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends List<ContentLink>>>() {
                    @Override
                    public g_2<? extends List<ContentLink>> a(final Boolean signedIn) {
                        final g_2<List<ContentLink>> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getContentLinks(tokenHeader, id);
                        } else {
                            request = api.getContentLinksForLanguage(id, settings.getLanguage(language));
                        }
                        return request;
                    }
                });
    }

    public g_2<Feed> getFeed(final String language, final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends Feed>>() {
                    @Override
                    public g_2<? extends Feed> a(final Boolean signedIn) {
                        final g_2<Feed> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getFeed(tokenHeader, sortValue(sortOrder));
                        } else {
                            request = api.getFeedForLanguage(settings.getLanguage(language), sortValue(sortOrder));
                        }
                        // The feed object from the request is changed in place, not copied.
                        return request.c(new rx.c.e<Feed, Feed>() {
                            @Override
                            public Feed a(final Feed feed) {
                                // Locally built cards go in front of the remote ones
                                final List<Card> cards = LocalCards.create(settings, signedIn);
                                // Replaces a missing card list so the local cards still have
                                // somewhere to go.
                                if (feed.cards == null) {
                                    feed.cards = new ArrayList<>();
                                }
                                // Index 0 keeps the local cards in the order LocalCards returns
                                // them, ahead of every server card.
                                feed.cards.addAll(0, cards);
                                return feed;
                            }
                        });
                    }
                });
    }

    /**
     * The language comes from Schedulers.defaultLanguage(), not from the stored language or
     * sign-in state.
     */
    public g_2<List<Language>> getLanguages() {
        final String lang = Schedulers.defaultLanguage();
        return api.getLanguages("2.2.1", lang);
    }

    /**
     * Builds one Country per ISO 3166 two-letter code known to the JVM. It is sorted by Country's
     * natural order and rebuilt on every run of call().
     */
    public g_2<List<Country>> getCountries() {
        return g_2.a(
                new Callable<g_2<List<Country>>>() {
                    @Override
                    public g_2<List<Country>> call() throws Exception {
                        final String[] isoCountries = Locale.getISOCountries();
                        final List<Country> countries = new ArrayList<>();
                        for (String code : isoCountries) {
                            countries.add(new Country(code));
                        }
                        Collections.sort(countries);
                        return g_2.a(countries);
                    }
                });
    }

    /**
     * Needs a token. Without one, getAccountId fails with SignedOutException. The local liked flag
     * is set through contentDb.setLiked.
     */
    public rx.b_2 setContentLiked(final String id, final boolean liked) {
        return getAccountId()
                .b(new rx.c.e<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(final String s) {
                        return liked ? api.likeContent(s, id) : api.removeLike(s, id);
                    }
                })
                .b().a(contentDb.setLiked(id, liked));
    }

    public rx.b_2 setContentDisliked(final String id, final boolean disliked) {
        return getAccountId()
                .b(new rx.c.e<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(final String s) {
                        return disliked ? api.dislikeContent(s, id) : api.removeDislike(s, id);
                    }
                })
                .b().a(contentDb.setDisliked(id, disliked));
    }

    public rx.b_2 setContentCompleted(final String id, final boolean completed) {
        return getAccountId()
                .b(new rx.c.e<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(final String s) {
                        return completed ? api.completeContent(s, id) : api.removeCompleted(s, id);
                    }
                })
                .b().a(contentDb.setCompleted(id, completed));
    }

    public g_2<ContentList> getSavedContent() {
        return getAccountId()
                .a(new rx.c.e<String, g_2<? extends ContentList>>() {
                    @Override
                    public g_2<? extends ContentList> a(final String s) {
                        return api.getSavedContent(s);
                    }
                });
    }

    public g_2<ContentList> getLocalSavedContent() {
        return contentDb.getSavedContent()
                .c(new rx.c.e<List<Content>, ContentList>() {
                    @Override
                    public ContentList a(final List<Content> contents) {
                        return new ContentList(contents);
                    }
                });
    }

    public rx.b_2 storeContent(final Content content) {
        return rx.b_2.a(
                new rx.c.d<rx.b_2>() {
                    @Override
                    public rx.b_2 call() {
                        // Dispatches on the concrete type. Anything else, null included since
                        // instanceof is false for null, becomes an IllegalArgumentException error
                        // rather than a thrown exception.
                        return content instanceof Article
                                ? contentDb.insert((Article) content)
                                : content instanceof ExternalArticle
                                ? contentDb.insert((ExternalArticle) content)
                                : content instanceof VideoPost ? contentDb.insert((VideoPost) content)
                                : rx.b_2.a(new IllegalArgumentException(
                                        "Content object is not an instance of Article, External or Video"));
                    }
                });
    }

    /**
     * Saves on the server, stores the returned content locally, then prefetches its images. Each
     * step passes the same content object on.
     */
    public g_2<Content> saveContent(final String id) {
        return getAccountId()
                .a(new rx.c.e<String, g_2<? extends Content>>() {
                    @Override
                    public g_2<? extends Content> a(final String s) {
                        return api.saveContent(s, id);
                    }
                })
                .a(new rx.c.e<Content, g_2<Content>>() {
                    @Override
                    public g_2<Content> a(final Content content) {
                        return storeContent(content).b(content);
                    }
                })
                .a(new rx.c.e<Content, g_2<Content>>() {
                    @Override
                    public g_2<Content> a(final Content content) {
                        return imageLoader.prefetch(content).b(content);
                    }
                });
    }

    /**
     * Needs a token. The local copy is removed through contentDb.deleteContent.
     */
    public rx.b_2 unsaveContent(final String id) {
        return getAccountId()
                .b(new rx.c.e<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> a(final String s) {
                        return api.unsaveContent(s, id);
                    }
                })
                .b().a(contentDb.deleteContent(id));
    }

    /**
     * The server sign-out needs the current token, so it is sent before clearUserData wipes that
     * token.
     */
    public rx.b_2 signOut() {
        return getAccountId()
                .b(new rx.c.e<String, Observable<?>>() {
                    @Override
                    public Observable<?> a(final String s) {
                        return api.signOut(s);
                    }
                })
                .b().a(clearUserData());
    }

    /**
     * Compares the server's saved list with the local saved index. Entries in changes.toDelete are
     * removed locally, and each entry in changes.toSave is stored with its images prefetched.
     */
    public rx.b_2 syncSavedContent() {
        return SavedContentSync.compare(getSavedContent(), contentDb.getSavedContentIndex())
                .b(new rx.c.e<SavedContentSync.Changes, Observable<Content>>() {
                    @Override
                    public Observable<Content> a(final SavedContentSync.Changes changes) {
                        return contentDb.deleteContents(changes.toDelete).b(Observable.a(changes.toSave));
                    }
                })
                .c(new rx.c.e<Content, Observable<Content>>() {
                    @Override
                    public Observable<Content> a(final Content content) {
                        final Observable observable;
                        // Partial articles are downloaded in full before being stored
                        if (content instanceof Article && ((Article) content).content == null) {
                            b.a.a_2.a("SyncSavedContent")
                                    .b("Partial Article found, downloading full content. | id=%s", content.id);
                            observable = getContent(content.id, Schedulers.defaultLanguage())
                                    .c(new rx.c.e<Content, Content>() {
                                        @Override
                                        public Content a(final Content fullContent) {
                                            // hash and savedDate come from the saved-list entry,
                                            // not from the full fetch, so the stored copy carries
                                            // the values the saved list reported.
                                            fullContent.hash = content.hash;
                                            fullContent.savedDate = content.savedDate;
                                            return fullContent;
                                        }
                                    }).a();
                        } else {
                            observable = Observable.a(content);
                        }
                        return observable;
                    }
                })
                .c(new rx.c.e<Content, Observable<Content>>() {
                    @Override
                    public Observable<Content> a(final Content content) {
                        b.a.a_2.a("SyncSavedContent")
                                .b("Saving in database and downloading images. | id=%s hash=%s", content.id,
                                        content.hash);
                        // Storing and image prefetching both apply to every saved item, including
                        // the ones just downloaded in full.
                        return storeContent(content).a(imageLoader.prefetch(content)).b();
                    }
                })
                .b();
    }

    /**
     * Unlike the other reads, this takes no language argument. Signed-out requests fall back to
     * Schedulers.defaultLanguage() when no language is stored.
     */
    public g_2<ContentList> getContentList(final String id, final SortOrder sortOrder) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends ContentList>>() {
                    @Override
                    public g_2<? extends ContentList> a(final Boolean signedIn) {
                        final g_2<ContentList> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getContentList(tokenHeader, id, sortValue(sortOrder));
                        } else {
                            request = api.getContentListForLanguage(id,
                                    settings.getLanguage(Schedulers.defaultLanguage()), sortValue(sortOrder));
                        }
                        return request;
                    }
                });
    }

    public rx.b_2 dismissCard(final Card card) {
        return rx.b_2.a(
                new rx.c.d<rx.b_2>() {
                    @Override
                    public rx.b_2 call() {
                        final rx.b_2 completable;
                        // Type cards are built locally, so they are only dismissed on the device
                        if (card instanceof TypeCard) {
                            settings.dismissCard(card.id);
                            completable = rx.b_2.a();
                        } else {
                            // Every card other than a TypeCard is dismissed on the server only,
                            // which needs a token. No local dismissal flag is written for it.
                            completable = getAccountId()
                                    .b(new rx.c.e<String, Observable<?>>() {
                                        @Override
                                        public Observable<?> a(final String s) {
                                            return api.dismissCard(s, card.id);
                                        }
                                    }).b();
                        }
                        return completable;
                    }
                });
    }

    /**
     * Checks only the local dismissal flag. dismissCard sets that flag only for TypeCard
     * instances.
     */
    public g_2<Boolean> isCardDismissed(final TypeCard card) {
        return g_2.a(
                new Callable<g_2<Boolean>>() {
                    @Override
                    public g_2<Boolean> call() throws Exception {
                        return g_2.a(settings.isCardDismissed(card.id));
                    }
                });
    }

    /**
     * A null order sends a null sort parameter.
     */
    private String sortValue(SortOrder sortOrder) {
        return sortOrder != null ? sortOrder.value : null;
    }

    /**
     * The page is fetched like the other reads. It is then combined with the local dismissal state
     * of the actions TypeCard.
     */
    public g_2<ActionsPage> getActionsPage(final String language, final int id) {
        return isSignedIn()
                .a(new rx.c.e<Boolean, g_2<? extends ActionsPage>>() {
                    @Override
                    public g_2<? extends ActionsPage> a(final Boolean signedIn) {
                        final g_2<ActionsPage> request;
                        if (signedIn) {
                            final String tokenHeader = ContentApi.Tokens.tokenHeader(settings.getAccessToken());
                            request = api.getActionsPage(tokenHeader, id);
                        } else {
                            request = api.getActionsPageForLanguage(settings.getLanguage(language), id);
                        }
                        return request;
                    }
                })
                .a(isCardDismissed(new TypeCard(TypeCard.Type.TYPE_ACTIONS)),
                        new rx.c.f<ActionsPage, Boolean, ActionsPage>() {
                            @Override
                            public ActionsPage a(final ActionsPage page, final Boolean dismissed) {
                                // Changes the fetched page in place. The "did you know" section
                                // shows until that card has been dismissed on this device.
                                page.displayDidYouKnow = !dismissed;
                                return page;
                            }
                        });
    }
}
