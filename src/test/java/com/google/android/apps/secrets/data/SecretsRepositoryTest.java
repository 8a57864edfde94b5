/*
 * Drives the repository end to end over HTTP against a local content server. The tests cover
 * signed-out reads in a stored language, settings and topics after sign-in, offline reads of saved
 * articles, syncing saved content, and error reporting. Completables are waited on with await and
 * Singles with toBlocking, so every step finishes before the next assertion.
 */
package com.google.android.apps.secrets.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.helpers.FetchOptions;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/** The repository as the Application's component hands it out, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecretsRepositoryTest {

    private ContentServer server;
    private SecretsRepository repository;

    @Before
    public void setUp() {
        server = ContentServer.start(0);
        // Set before the repository is taken; because Robolectric gives each test a fresh
        // application, each test's repository is built after its own server address is known.
        System.setProperty("secrets.api.url", server.url());
        repository = SecretsApplication.get(RuntimeEnvironment.getApplication()).getComponent()
                .secretsRepository();
    }

    @After
    public void tearDown() {
        // A test that stops the server itself sets the field to null, so it is not stopped twice.
        if (server != null) server.stop();
    }

    @Test
    public void signedOutReadsComeBackInTheStoredLanguage() {
        // Signed out, so the language is stored only on the device.
        repository.updateLanguage("es").await();

        // The stored "es" overrides the "en" argument: a plain topic must be in es, and a language
        // topic, such as one with language "en", gives false on both sides.
        for (Topic topic : repository.getTopics("en").toBlocking().value()) {
            // A language topic stands for another language by design.
            assertEquals(!topic.languageTopic, "es".equals(topic.language));
        }
        UserHomeSettings home = repository.getHomeFeed("en", 3).toBlocking().value();
        // The home lists hold the full article subclass, whose language field shows which language
        // the server answered in.
        assertEquals("es", rich(home.latestBestPractices.get(0)).language);
        // FetchOptions.defaults() offers the device language, yet the stored "es" is what comes
        // back.
        assertEquals("es", repository.fetchArticle("a-strong-passwords", FetchOptions.defaults())
                .toBlocking().value().language);
        // Only the Spanish content has this word.
        assertFalse(repository.searchContent("contraseña", SortOrder.DATE).toBlocking().value()
                .content.isEmpty());
    }

    @Test
    public void afterSignInSettingsHomeTopicsAndSavedRoundTripThroughTheServer() {
        // Stored while signed out; the assertion after sign-in shows the language is carried into
        // the account.
        repository.saveLanguage("es").await();
        signIn();
        assertEquals("es", repository.getLanguage().toBlocking().value());

        repository.updateSettings("MX").await();
        // Clearing the cached settings forces fetchSettings to ask the server, which proves MX was
        // saved there and not just locally.
        repository.getPreferences().setUserSettings(null);
        assertEquals("MX", repository.fetchSettings().toBlocking().value().country);

        List<String> homeTopics = Arrays.asList("wifi", "backups");
        repository.updateTopics(homeTopics).toBlocking().value();
        // The same check for home topics; comparing lists also confirms the order survives the
        // round trip.
        repository.getPreferences().setHomeTopics(null);
        assertEquals(homeTopics, Topic.extractIds(repository.loadTopicsOrFetch().toBlocking().value()));
        // The tag list marks the user's topics only when the token reaches the server.
        assertEquals(homeTopics, SelectableItem.getSelectedIds(repository.getTopics("en").toBlocking().value()));

        // The article ends up in the server's saved list, as the next line checks; the last test
        // shows the same call fails when signed out.
        repository.getContentById("a-two-step").toBlocking().value();
        assertEquals(Arrays.asList("a-two-step"), ids(repository.getRemoteSavedContent().toBlocking().value().content));
    }

    @Test
    public void aSavedArticleReadsBackWithItsTagsAndRelatedContentWhileTheServerIsDown() {
        signIn();
        repository.getContentById("a-strong-passwords").toBlocking().value();
        // Nulling the field keeps tearDown from stopping the server again.
        server.stop();
        server = null;

        // With the server down this can come only from what was stored on save, so the body, tags
        // and related content must all have been kept.
        com.google.android.apps.secrets.data.model.article.Article article =
                repository.fetchArticle("a-strong-passwords", FetchOptions.defaults()).toBlocking().value();
        assertFalse(article.content.isEmpty());
        assertFalse(article.tags.isEmpty());
        assertFalse(article.related.isEmpty());
        assertEquals(Arrays.asList("a-strong-passwords"), ids(repository.getSavedContent().toBlocking().value().content));
    }

    @Test
    public void unsavingRemovesLocallyAndSyncFollowsTheServer() throws Exception {
        signIn();
        repository.getContentById("a-two-step").toBlocking().value();
        repository.getContentById("a-public-wifi").toBlocking().value();
        // The removal shows in the local list at once.
        repository.removeFromSaved("a-public-wifi").await();
        assertEquals(Arrays.asList("a-two-step"), ids(repository.getSavedContent().toBlocking().value().content));

        // Another device saves one article and unsaves the other.
        onServer("POST", "content/a-backup-photos/save/");
        onServer("DELETE", "content/a-two-step/save/");
        // Sync follows the server: a-backup-photos arrives and a-two-step goes. a-public-wifi
        // stays gone, which shows its earlier removal also reached the server.
        repository.syncSavedContent().await();

        assertEquals(Arrays.asList("a-backup-photos"), ids(repository.getSavedContent().toBlocking().value().content));
    }

    @Test
    public void failuresSurfaceAsErrors() {
        // This test never signs in.
        repository.getContentById("a-two-step").toObservable().test().assertError(SignedOutException.class);
        // A missing article surfaces as Retrofit's HTTP error, not as an empty result.
        repository.fetchArticle("no-such-article", FetchOptions.defaults()).toObservable().test()
                .assertError(HttpException.class);
    }

    private void signIn() {
        repository.signIn("account-1", null).toBlocking().value();
        // Confirms the sign-in took effect before the test relies on it.
        assertTrue(repository.isSignedIn().toBlocking().value());
    }

    private void onServer(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        // Sends the repository's own token, so the server treats these calls as coming from the
        // same user.
        connection.setRequestProperty("Authorization", "Token " + repository.getPreferences().getAccessToken());
        // Any 2xx answer counts as success.
        assertTrue(connection.getResponseCode() < 300);
    }

    private static com.google.android.apps.secrets.data.model.article.Article rich(Article article) {
        // Valid only for items the server sent as the full article type.
        return (com.google.android.apps.secrets.data.model.article.Article) article;
    }

    private static List<String> ids(List<Article> content) {
        List<String> ids = new ArrayList<>();
        for (Article article : content) {
            // Keeps list order, so the equality checks also check ordering.
            ids.add(article.id);
        }
        return ids;
    }
}
