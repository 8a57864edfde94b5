/*
 * Checks the search screen against a fresh ContentServer. type sets the query and advances the
 * main looper's clock, and waitFor then waits for the results that arrive on other threads. The
 * test moves from matches to no matches and back, then applies a sort from the menu dialog and
 * expects MOST_READ ahead of NEWEST. Finally it opens the first result in ArticleActivity and
 * waits for that title in the window's text.
 */
package com.google.android.apps.secrets.ui.search;

import static com.google.android.apps.secrets.ui.article.ReadingScreens.tap;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.texts;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.article.ArticleActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** Search: typing shows the server's results, no results, sort, and opening a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Both titles match "password"; the default order puts NEWEST first, and after sorting
     * MOST_READ comes first.
     */
    private static final String NEWEST = "Make a password that is hard to guess";
    private static final String MOST_READ = "Know the signs of a phishing message";

    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void typingShowsResultsThenNoResultsThenSortedResultsAndAResultOpens() throws Exception {
        // Opened with a null query, so nothing is shown until the test types.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        final RecyclerView results = activity.findViewById(R.id.recycler_search);

        type(activity, "password");
        waitFor(shows(results, NEWEST));
        List<String> shown = texts(results);
        // If MOST_READ were missing, indexOf would return −1 and the assertion would fail.
        assertTrue(shown.toString(), shown.indexOf(NEWEST) < shown.indexOf(MOST_READ));

        // A query with no matches should show the no-results view and hide the list.
        type(activity, "qwertyuiop");
        final View noResults = activity.findViewById(R.id.view_no_results);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return noResults.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, results.getVisibility());

        // Restores matching results before the sort is tried.
        type(activity, "password");
        waitFor(shows(results, NEWEST));
        shadowOf(activity).clickMenuItem(R.id.action_sort);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Picks the third entry in the sort dialog's list and waits until MOST_READ appears ahead
        // of NEWEST.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                List<String> now = texts(results);
                return now.contains(MOST_READ) && now.indexOf(MOST_READ) < now.indexOf(NEWEST);
            }
        });

        // After the sort, the first row is MOST_READ, so the article opened from it must show that
        // title.
        tap(results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_foreground));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        final ArticleActivity article =
                Robolectric.buildActivity(ArticleActivity.class, opened).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(article.getWindow().getDecorView()).contains(MOST_READ);
            }
        });
    }

    /** Types the query as a user would; the search runs once the typing pauses. */
    private static void type(SearchActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText(query);
        // Advances the paused main looper's clock by 600 ms and runs every task due by then, so a
        // search delayed by less than that starts. Its response still arrives later, which is why
        // each type is followed by a wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Requires the view to be visible as well, so a list that still holds text while hidden does
     * not count.
     */
    private static Callable<Boolean> shows(final View view, final String text) {
        return new Callable<Boolean>() {
            @Override public Boolean call() {
                return view.getVisibility() == View.VISIBLE && texts(view).contains(text);
            }
        };
    }
}
