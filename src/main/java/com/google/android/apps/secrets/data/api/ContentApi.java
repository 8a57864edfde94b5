/*
 * Declares the HTTP endpoints as Retrofit methods that return RxJava Singles or Observables, along
 * with the small request body classes they send. No request is made until the returned Single or
 * Observable is subscribed. Authenticated calls take the Authorization value as a parameter;
 * callers build it with Tokens.tokenHeader from the access token that signIn returns in
 * SettingsResponse. Many endpoints come in pairs: one identifies the user by that header, the
 * other sends only a language query. Bodies and replies go through the Gson built in ApiFactory,
 * so camelCase fields travel as snake_case keys.
 */
package com.google.android.apps.secrets.data.api;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ArticleList;
import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.DeviceRegistration;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.Feed;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.data.model.UserPreferences;
import com.google.android.apps.secrets.data.model.VideoPost;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;
import rx.Single;

/**
 * Interface defining API calls to server, formatted for use with Retrofit.
 */
public interface ContentApi {

    class Tokens {
        /**
         * Builds the Authorization value from the scheme word Token, a space and the token. For
         * example, tokenHeader("abc") gives "Token abc", and a null token gives "Token null".
         */
        public static String tokenHeader(String token) {
            return "Token " + token;
        }
    }

    /**
     * The reply is wrapped in Response so the caller can read the status code and headers as well
     * as the parsed SettingsResponse. A non-2xx reply therefore arrives as a Response rather than
     * as an error.
     */
    @POST("auth/sign-in/")
    Single<Response<SettingsResponse>> signIn(@Body SignInBody body);

    @GET("users/me/settings/")
    Single<UserPreferences> getSettings(@Header("Authorization") String authHeader);

    /**
     * limit is a primitive int, so it is always put in the query string, even when it is 0.
     */
    @GET("users/me/home/")
    Single<UserHomeSettings> getHome(
            @Header("Authorization") String authHeader,
            @Query("limit") int limit);

    @GET("content/external/")
    Single<List<ExternalArticle>> getExternalContent(
            @Header("Authorization") String authHeader,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    /**
     * Sends the device token as {"device_token": ...} and returns the server's DeviceRegistration.
     */
    @POST("users/me/devices/")
    Single<DeviceRegistration> registerDevice(
            @Header("Authorization") String authHeader,
            @Body DeviceBody body);

    /**
     * This method and the next two PATCH the same settings resource, each with a body that holds
     * one field. Each returns the full UserPreferences as the server reports it after the change.
     */
    @PATCH("users/me/settings/")
    Single<UserPreferences> updateCountry(
            @Header("Authorization") String authHeader,
            @Body CountryBody body);

    @PATCH("users/me/settings/")
    Single<UserPreferences> updateHomePreferences(
            @Header("Authorization") String authHeader,
            @Body HomePreferencesBody body);

    @PATCH("users/me/settings/")
    Single<UserPreferences> updateLanguage(
            @Header("Authorization") String authHeader,
            @Body LanguageBody body);

    /**
     * contentId takes the place of {content_id} in the path. The reply is the model Article, a
     * different class from the one the tag article endpoints return.
     */
    @GET("content/{content_id}/")
    Single<Article> getContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    /**
     * This variant identifies the user only by the language query and sends no Authorization
     * header; getTagVideosWithAuth is the header-based twin.
     */
    @GET("tags/{tag_id}/videos/")
    Single<List<VideoPost>> getTagVideos(
            @Path("tag_id") String tagId,
            @Query("language") String language,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    /**
     * Returns the Article class from the model.article package, not the model.Article that
     * getContent returns.
     */
    @GET("tags/{tag_id}/articles/")
    Single<List<com.google.android.apps.secrets.data.model.article.Article>> getTagArticles(
            @Path("tag_id") String tagId,
            @Query("language") String language,
            @Query("limit") int limit,
            @Query("sort") String sort);

    /**
     * The leading slash makes this path resolve from the host root instead of under the base URL's
     * path.
     */
    @GET("/content/search/")
    Single<ArticleList> searchContent(
            @Query("q") String query,
            @Query("language") String language,
            @Query("sort") String sort);

    /**
     * The body is sent as a JSON array of strings, and the reply is the user's resulting topic
     * list.
     */
    @PUT("users/me/tags/")
    Single<List<Topic>> updateUserTags(
            @Header("Authorization") String authHeader,
            @Body List<String> tags);

    @GET("content/lucky/")
    Single<ContentLink> getLuckyContent(
            @Query("language") String language);

    /**
     * Same path as getHome, but keyed by a language query instead of the Authorization header.
     */
    @GET("users/me/home/")
    Single<UserHomeSettings> getHomeForLanguage(
            @Query("language") String language,
            @Query("limit") int limit);

    @GET("content/external/")
    Single<List<ExternalArticle>> getExternalContentForLanguage(
            @Query("language") String language,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    @GET("content/{content_id}/")
    Single<Article> getContentForLanguage(
            @Path("content_id") String contentId,
            @Query("language") String language);

    /**
     * Same endpoint as getTagVideos, but the header takes the place of the language query.
     */
    @GET("tags/{tag_id}/videos/")
    Single<List<VideoPost>> getTagVideosWithAuth(
            @Header("Authorization") String authHeader,
            @Path("tag_id") String tagId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    @GET("tags/{tag_id}/articles/")
    Single<List<com.google.android.apps.secrets.data.model.article.Article>> getTagArticlesWithAuth(
            @Header("Authorization") String authHeader,
            @Path("tag_id") String tagId,
            @Query("limit") int limit,
            @Query("sort") String sort);

    /**
     * This uses the same leading-slash path as searchContent, so it also resolves from the host
     * root.
     */
    @GET("/content/search/")
    Single<ArticleList> searchContentWithAuth(
            @Header("Authorization") String authHeader,
            @Query("q") String query,
            @Query("sort") String sort);

    @GET("content/lucky/")
    Single<ContentLink> getLuckyContentWithAuth(
            @Header("Authorization") String authHeader);

    /**
     * The guest variant sends the language, while getTopGuidesWithAuth sends the Authorization
     * header instead.
     */
    @GET("guides/top/")
    Single<List<FeaturedSection>> getTopGuides(
            @Query("limit") int limit,
            @Query("language") String language);

    @GET("guides/top/")
    Single<List<FeaturedSection>> getTopGuidesWithAuth(
            @Header("Authorization") String authHeader,
            @Query("limit") int limit);

    @GET("content/videos/")
    Single<List<VideoPost>> getVideos(
            @Header("Authorization") String authHeader,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    @GET("tags/{tag_id}/")
    Single<Topic> getTag(
            @Path("tag_id") String tagId,
            @Query("language") String language);

    @GET("tags/{tag_id}/external/")
    Single<List<ExternalArticle>> getTagExternalContent(
            @Path("tag_id") String tagId,
            @Query("language") String language,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    /**
     * getTagsForLanguage reads the same path into Topic objects, while this method reads it into
     * SelectableItem objects.
     */
    @GET("tags/")
    Single<List<SelectableItem>> getTags(@Header("Authorization") String authHeader);

    @GET("content/videos/")
    Single<List<VideoPost>> getVideosForLanguage(
            @Query("language") String language,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    @GET("tags/{tag_id}/")
    Single<Topic> getTagWithAuth(
            @Header("Authorization") String authHeader,
            @Path("tag_id") String tagId);

    @GET("tags/{tag_id}/external/")
    Single<List<ExternalArticle>> getTagExternalContentWithAuth(
            @Header("Authorization") String authHeader,
            @Path("tag_id") String tagId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("sort") String sort);

    @GET("tags/")
    Single<List<Topic>> getTagsForLanguage(@Query("language") String language);

    @GET("foryou/")
    Single<Feed> getForYou(
            @Query("language") String language,
            @Query("sort") String sort);

    @GET("users/me/tags/")
    Single<List<Topic>> getUserTags(@Header("Authorization") String authHeader);

    @GET("foryou/")
    Single<Feed> getForYouWithAuth(
            @Header("Authorization") String authHeader,
            @Query("sort") String sort);

    @GET("explore/")
    Single<List<Objective>> getExplore(@Header("Authorization") String authHeader);

    /**
     * The client version travels in a header named version rather than in Authorization, and the
     * device language travels as device_language.
     */
    @GET("languages/")
    Single<List<Language>> getLanguages(
            @Header("version") String clientVersion,
            @Query("device_language") String deviceLanguage);

    /**
     * Void tells Retrofit to discard the reply body, so subscribers learn only whether the call
     * succeeded or failed.
     */
    @POST("content/{content_id}/complete/")
    Observable<Void> markComplete(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @GET("explore/")
    Single<List<Objective>> getExploreForLanguage(@Query("language") String language);

    /**
     * The DELETE on the same path undoes markComplete, and the same POST and DELETE pairing is
     * used below for dismiss, save and read.
     */
    @DELETE("content/{content_id}/complete/")
    Observable<Void> unmarkComplete(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @GET("content/saved/")
    Single<ArticleList> getSavedContent(@Header("Authorization") String authHeader);

    /**
     * With its leading slash, this path also resolves from the host root.
     */
    @DELETE("/users/me/")
    Observable<Void> deleteAccount(@Header("Authorization") String authHeader);

    @POST("content/{content_id}/dismiss/")
    Observable<Void> dismissContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @DELETE("content/{content_id}/dismiss/")
    Observable<Void> undismissContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    /**
     * Unlike the other POST actions, saving returns the updated Article, while unsaveContent
     * returns nothing.
     */
    @POST("content/{content_id}/save/")
    Single<Article> saveContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @DELETE("content/{content_id}/save/")
    Observable<Void> unsaveContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @POST("content/{content_id}/read/")
    Observable<Void> markRead(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    @DELETE("content/{content_id}/read/")
    Observable<Void> markUnread(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId);

    /**
     * The rating is sent as {"rating": n}, and the int goes to the server exactly as given, with
     * no range check here.
     */
    @POST("content/{content_id}/rate/")
    Observable<Void> rateContent(
            @Header("Authorization") String authHeader,
            @Path("content_id") String contentId,
            @Body RatingBody body);

    /**
     * The path id is the id of a For You card and is placed in place of {id}.
     */
    @POST("foryou/cards/{id}/dismiss/")
    Observable<Void> dismissForYouCard(
            @Header("Authorization") String authHeader,
            @Path("id") String id);

    /**
     * Serialized as id_token, language and country. A null field is left out of the JSON, because
     * Gson skips nulls unless serializeNulls is set, and buildGson does not set it.
     */
    final class SignInBody {
        public String idToken;
        public String language;
        public String country;

        public SignInBody(String token, String language, String country) {
            this.idToken = token;
            this.language = language;
            this.country = country;
        }
    }

    /**
     * Gson fills both fields by reflection from the settings and access_token keys, so this class
     * needs no constructor.
     */
    final class SettingsResponse {
        public UserPreferences settings;
        public String accessToken;
    }

    /**
     * Serialized as {"device_token": ...}.
     */
    final class DeviceBody {
        public String deviceToken;

        public DeviceBody(String token) {
            this.deviceToken = token;
        }
    }

    final class CountryBody {
        public String country;

        public CountryBody(String country) {
            this.country = country;
        }
    }

    final class LanguageBody {
        public String language;

        public LanguageBody(String language) {
            this.language = language;
        }
    }

    /**
     * Serialized under the home_preferences key, and each KeyedToggle in the list becomes one JSON
     * object.
     */
    final class HomePreferencesBody {
        public List<KeyedToggle> homePreferences;

        public HomePreferencesBody(List<KeyedToggle> toggles) {
            this.homePreferences = toggles;
        }
    }

    /**
     * The primitive int means a rating of 0 is still sent.
     */
    final class RatingBody {
        public int rating;

        public RatingBody(int rating) {
            this.rating = rating;
        }
    }

}
