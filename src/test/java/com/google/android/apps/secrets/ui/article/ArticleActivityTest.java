/*
 * Opens ArticleActivity through Robolectric with the same intents the app builds, against a
 * ContentServer started for each test, and checks what the reader sees and what reaches the
 * server. Text on screen is collected from the window's view tree with the texts helper, and
 * waitFor polls it until the article has loaded. Actions that start a background service are run
 * one at a time with runNextService, so each test can check the server right after the service it
 * expects. Shared text is read back from the chooser intent the activity starts, and local saved
 * state through the account helpers' repository.
 */
package com.google.android.apps.secrets.ui.article;

import static com.google.android.apps.secrets.ui.article.ReadingScreens.onServer;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.runNextService;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.signIn;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.texts;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.settings2.AccountScreens;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.service.RateContentService;
import com.google.android.apps.secrets.data.service.ReadStateService;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.ui.article.text.LinkSpan;
import com.google.android.apps.secrets.ui.main.MainActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** Reading an article, its read mark, save, rating and share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    /**
     * This is the key under which ArticleActivity's intents carry the article id. It is used to
     * read the id from the intent that a document link starts.
     */
    private static final String EXTRA_ARTICLE_ID =
            "com.google.android.apps.secrets.ui.article.ArticleActivity.EXTRA_ARTICLE_ID";

    private ContentServer server;

    @Before
    public void startServer() {
        // Each test gets its own server, and its URL goes into the secrets.api.url system
        // property.
        server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deepLinkShowsTheArticleBlocksAndADocumentLinkOpensTheOtherArticle() throws Exception {
        // The https deep link must resolve to ArticleActivity through the package manager; the
        // test then opens that activity directly with the same URI.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://secrets.example/en/a-strong-passwords"));
        assertEquals(ArticleActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ArticleActivity activity = open(link.setClass(RuntimeEnvironment.getApplication(),
                ArticleActivity.class), "Make a password that is hard to guess");

        // Blocks are matched by how their text starts, because a heading and its body appear in
        // one text view, separated by a newline.
        List<String> shown = texts(activity.getWindow().getDecorView());
        String body = find(shown, "A strong password is long and unique.");
        assertTrue(body, body.contains("What makes a password strong\nAt least twelve characters"));
        assertTrue(find(shown, "Build one in three steps\nPick three or four random words.") != null);
        assertTrue(shown.contains("Change the password of your main email account."));
        assertTrue(shown.contains(activity.getString(R.string.reading_share_actions)));
        assertTrue(shown.contains("Random word picker"));
        assertTrue(shown.contains("Create strong passwords"));
        RecyclerView related = activity.findViewById(R.id.recycler_related_content);
        // The related list must hold exactly two items.
        assertEquals(2, related.getAdapter().getItemCount());

        // Clicking the first LinkSpan in the last paragraph must start ArticleActivity for
        // a-password-manager.
        TextView lastParagraph = textView(activity, "Too many to remember?");
        Spanned spanned = (Spanned) lastParagraph.getText();
        spanned.getSpans(0, spanned.length(), LinkSpan.class)[0].onClick(lastParagraph);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("a-password-manager", other.getStringExtra(EXTRA_ARTICLE_ID));
    }

    @Test
    public void aGuideRowOnTheLauncherOpensItsArticle() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_guide);
        // Waits for the guide list to load, then clears the started activities so the next one
        // recorded is the one the row click starts.
        final String title = "Make a password that is hard to guess";
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(main.getWindow().getDecorView()).contains(title);
            }
        });
        shadowOf(main).clearNextStartedActivities();
        ((android.view.View) textView(main, title).getParent()).performClick();
        // The intent that the row click started must open an activity showing the same title.
        open(shadowOf(main).getNextStartedActivity(), title);
    }

    @Test
    public void offlineTheSavedCopyIsShown() throws Exception {
        // Signs in, then saves the article through the service, so a copy is in the database
        // before the server goes away.
        signIn();
        RuntimeEnvironment.getApplication().startService(SavedContentService.createIntent(
                RuntimeEnvironment.getApplication(), "a-public-wifi", true));
        // runNextService runs the save that startService queued.
        runNextService();
        // With the server stopped, the title can only come from the saved copy.
        server.stop();

        open(ArticleActivity.createIntent(RuntimeEnvironment.getApplication(), "a-public-wifi"),
                "Use public Wi-Fi safely");
    }

    @Test
    public void signedInReaderGetsTheReadMarkSavesUnsavesAndRates() throws Exception {
        signIn();
        ArticleActivity activity = open(ArticleActivity.createIntent(
                RuntimeEnvironment.getApplication(), "a-password-manager"), "Let a password manager remember for you");

        // Opening the article while signed in starts ReadStateService, and running it sets read on
        // the server.
        assertEquals(ReadStateService.class.getName(), runNextService().getComponent().getClassName());
        assertTrue(onServer(server, "content/a-password-manager/").get("read").getAsBoolean());

        // The save menu item toggles: the first click saves the article on both sides, and the
        // second unsaves it.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals(SavedContentService.class.getName(), runNextService().getComponent().getClassName());
        assertTrue(onServer(server, "content/a-password-manager/").get("saved").getAsBoolean());
        assertTrue(savedIds().contains("a-password-manager"));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        runNextService();
        assertFalse(onServer(server, "content/a-password-manager/").get("saved").getAsBoolean());
        assertFalse(savedIds().contains("a-password-manager"));

        // A 4-star rating starts RateContentService, which must store 4 on the server.
        rate(activity, 4);
        assertEquals(RateContentService.class.getName(), runNextService().getComponent().getClassName());
        assertEquals(4, onServer(server, "content/a-password-manager/").get("rating").getAsInt());
    }

    @Test
    public void aRefusedRatingShowsTheErrorAndResetsTheBar() throws Exception {
        signIn();
        final ArticleActivity activity = open(ArticleActivity.createIntent(
                RuntimeEnvironment.getApplication(), "a-two-step"), "Turn on two-step verification");
        // The read-mark service runs first, so the next service run is the rating.
        runNextService();
        // With the server stopped, the rating request fails. The error text must then appear and
        // the bar must drop back to 0.
        server.stop();

        rate(activity, 3);
        runNextService();
        final RatingBar bar = activity.findViewById(R.id.rating_article);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(activity.getWindow().getDecorView())
                        .contains(activity.getString(R.string.error_rating_article));
            }
        });
        assertEquals(0f, bar.getRating(), 0f);
    }

    @Test
    public void shareSendsNameAndLinkAndTheNotificationShareButtonSharesOnOpen() throws Exception {
        ArticleActivity activity = open(ArticleActivity.createIntent(
                RuntimeEnvironment.getApplication(), "a-strong-passwords"), "Make a password that is hard to guess");
        // Share sends the title, a space and the article's web link through a chooser.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertEquals("Make a password that is hard to guess https://secrets.example/en/a-strong-passwords",
                sharedText(shadowOf(activity).getNextStartedActivity()));
        // The share-actions text shares the action list as lines that each start with a dash.
        activity.findViewById(R.id.text_share_actions).performClick();
        assertEquals("- Change the password of your main email account.\n"
                + "- Use a different password for your bank.\n- Check your passwords for repeats.",
                sharedText(shadowOf(activity).getNextStartedActivity()));

        // The notification's Share button opens the article with its notification id.
        ArticleActivity fromNotification = open(ArticleActivity.createIntent(
                RuntimeEnvironment.getApplication(), "a-two-step", 7), "Turn on two-step verification");
        // Opened with notification id 7, the activity starts the share chooser on its own, with no
        // menu click.
        Intent chooser = shadowOf(fromNotification).getNextStartedActivity();
        assertTrue(sharedText(chooser).contains("https://secrets.example/en/a-two-step"));
    }

    /** Starts the activity with the program's intent and waits until the article title shows. */
    static ArticleActivity open(Intent intent, final String title) throws Exception {
        // setup takes the activity through create, start and resume. The wait then allows for the
        // article arriving after setup returns.
        final ArticleActivity activity =
                Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(title);
            }
        });
        return activity;
    }

    /**
     * Sets the bar, then calls its listener with fromUser true, as a touch would report it, so the
     * activity treats the value as the user's choice.
     */
    private static void rate(ArticleActivity activity, int stars) {
        RatingBar bar = activity.findViewById(R.id.rating_article);
        bar.setRating(stars);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    private static String sharedText(Intent chooser) {
        // Fails unless the intent is a chooser. The text comes from the wrapped intent's
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Returns the saved article ids from the repository that the account helpers expose, read with
     * a blocking call.
     */
    private static List<String> savedIds() {
        List<String> ids = new java.util.ArrayList<>();
        for (Article article : AccountScreens.repository().getSavedContent().toBlocking().value().content) {
            ids.add(article.id);
        }
        return ids;
    }

    /**
     * Returns the first text that starts with the prefix. If nothing matches, the error lists
     * every text it saw.
     */
    private static String find(List<String> texts, String start) {
        for (String text : texts) {
            if (text.startsWith(start)) {
                return text;
            }
        }
        throw new AssertionError(start + " not in " + texts);
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case, and the first
     * match is taken. No match throws IndexOutOfBoundsException, and the cast assumes the view is
     * a TextView.
     */
    private static TextView textView(android.app.Activity activity, String start) {
        java.util.ArrayList<android.view.View> views = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, start,
                android.view.View.FIND_VIEWS_WITH_TEXT);
        return (TextView) views.get(0);
    }
}
