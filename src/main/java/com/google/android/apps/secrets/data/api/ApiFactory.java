/*
 * Builds the Retrofit client for ContentApi from three pieces made here: a logging interceptor, an
 * OkHttp client with an on-disk response cache, and a Gson instance with the app's field naming
 * policy and custom adapters. createApi builds them in that order, and each result feeds the next.
 * The builders are public, so any single piece can be built or replaced on its own. The class
 * keeps no state, and every call makes new objects.
 */
package com.google.android.apps.secrets.data.api;

import com.google.android.apps.secrets.data.adapters.ArticleTypeAdapterFactory;
import com.google.android.apps.secrets.data.adapters.CardAdapterFactory;
import com.google.android.apps.secrets.data.adapters.ContentBlockAdapter;
import com.google.android.apps.secrets.data.adapters.ContentBlockTypeAdapter;
import com.google.android.apps.secrets.data.adapters.FeaturedCardAdapter;
import com.google.android.apps.secrets.data.adapters.ReadingTypeAdapter;
import com.google.android.apps.secrets.data.adapters.ReferenceAdapter;
import com.google.android.apps.secrets.data.adapters.SpanDataAdapter;
import com.google.android.apps.secrets.data.adapters.SpanTypeAdapter;
import com.google.android.apps.secrets.data.adapters.StatusTypeAdapter;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.model2.Span;
import com.google.android.apps.secrets.data.model2.Target;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Each call creates a new Cache on cacheDir and a new client, so calling this more than once
     * gives separate clients that use the same cache directory.
     */
    public static ContentApi createApi(AuthInterceptor authInterceptor, File cacheDir) {
        HttpLoggingInterceptor logger = buildLoggingInterceptor();
        OkHttpClient client = buildHttpClient(authInterceptor, logger, cacheDir);
        Gson gson = buildGson();
        return buildService(client, gson);
    }

    public static ContentApi buildService(OkHttpClient client, Gson gson) {
        // The base URL is the system property secrets.api.url when it is set, else the built-in
        // default; Retrofit rejects a base URL that does not end in a slash. Relative endpoint
        // paths are appended to the base path, but paths that start with a slash, as in the search
        // and account-deletion endpoints, keep only the host. Gson converts bodies, and
        // RxJavaCallAdapterFactory turns each call into the Single or Observable that ContentApi
        // declares.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("secrets.api.url", "https://api.example/"))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ContentApi.class);
    }

    public static OkHttpClient buildHttpClient(
            AuthInterceptor authInterceptor, HttpLoggingInterceptor logging, File cacheDir) {
        // OkHttp runs application interceptors in the order they are added. The logger therefore
        // sees each request before the auth interceptor does, and sees the response only after the
        // auth interceptor has checked it for a 401. The cache is capped at 2 * 1024 * 1024 =
        // 2,097,152 bytes in cacheDir.
        return new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(authInterceptor)
                .cache(new Cache(cacheDir, 2 * 1024 * 1024))
                .build();
    }

    /**
     * registerTypeAdapter binds each adapter to exactly the class given. The two factories are
     * asked about every type Gson meets, and handle whichever ones they accept.
     */
    public static Gson buildGson() {
        // The unquoted Z reads a numeric offset. The server's trailing 'Z' does not match it, so
        // Gson falls back to its ISO 8601 reading, which takes the time as UTC. Field names map
        // camelCase to underscores, for example accessToken to access_token.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new CardAdapterFactory())
                .registerTypeAdapterFactory(new ArticleTypeAdapterFactory())
                .registerTypeAdapter(ContentBlock.class, new ContentBlockAdapter())
                .registerTypeAdapter(Target.class, new SpanDataAdapter())
                .registerTypeAdapter(ContentBlock.ContentType.class, new ContentBlockTypeAdapter())
                .registerTypeAdapter(Span.SpanType.class, new StatusTypeAdapter())
                .registerTypeAdapter(Target.TargetType.class, new SpanTypeAdapter())
                .registerTypeAdapter(Item.ItemType.class, new ReadingTypeAdapter())
                .registerTypeAdapter(ListBlock.ListType.class, new ReferenceAdapter())
                .registerTypeAdapter(Card.class, new FeaturedCardAdapter())
                .create();
    }

    public static HttpLoggingInterceptor buildLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At NONE the interceptor passes every request and response through without writing
        // anything. Raising it to HEADERS or BODY would also print the Authorization header that
        // authenticated calls carry.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

}
