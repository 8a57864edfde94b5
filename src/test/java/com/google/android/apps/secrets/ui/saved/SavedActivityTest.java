/*
 * Checks the saved-content list against a fresh ContentServer, with the user signed in before each
 * test. An item is saved by running SavedContentService as the notification's Save button would,
 * and the list is then read from the local database. Refresh schedules the sync job, a tap opens
 * ArticleActivity, and a swipe exposes the unsave action, which must empty both the local store
 * and the server's saved list. Starting ClearUserDataService must close the open screen.
 */
package com.google.android.apps.secrets.ui.saved;

import static com.google.android.apps.secrets.ui.article.ReadingScreens.runNextService;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.signIn;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.tap;
import static com.google.android.apps.secrets.ui.article.ReadingScreens.texts;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.settings2.AccountScreens;
import com.google.android.apps.secrets.data.service.ClearUserDataService;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.article.ReadingScreens;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The saved list: saved items from the database, refresh, opening, empty view, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {

    private ContentServer server;

    @Before
    public void startServer() {
        server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
        // Every test runs as a signed-in user, since the saved list belongs to an account.
        signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsSavedItemsRefreshSchedulesTheSyncAnItemOpensAndSignOutCloses() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The notification's Save button starts this intent.
        app.startService(SavedContentService.createIntent(app, "a-two-step", true));
        // Running the queued service now saves "a-two-step" before the list is built.
        runNextService();

        final SavedActivity activity = Robolectric.buildActivity(SavedActivity.class,
                SavedActivity.createIntent(app)).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_saved_content);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(list).contains("Turn on two-step verification");
            }
        });

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The sort action is visible once the list has content.
        assertTrue(toolbar.getMenu().findItem(R.id.action_sort).isVisible());

        // Calls the refresh callback directly; its effect is seen as the pending sync job with id
        // 1721.
        activity.onRefresh();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo sync = jobs.getPendingJob(1721);
        assertTrue(sync != null);

        // Position 0 is the only saved item.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        // Taps the foreground layer, the part of the row that slides away on a swipe.
        tap(item.findViewById(R.id.view_foreground));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());

        // Swiping the item aside shows its actions; "Saved" unsaves it.
        swipeLeft(item.findViewById(R.id.view_foreground));
        // Searches the background actions by their visible text; the first match is the unsave
        // button.
        ArrayList<View> actions = new ArrayList<>();
        item.findViewById(R.id.view_background_actions).findViewsWithText(actions,
                activity.getString(R.string.action_save_reverse), View.FIND_VIEWS_WITH_TEXT);
        actions.get(0).performClick();
        // Runs the service the click queued; afterwards both the local store and the server's
        // saved list must be empty.
        runNextService();
        assertTrue(AccountScreens.repository().getSavedContent().toBlocking().value().content.isEmpty());
        assertTrue(ReadingScreens.onServer(server, "content/saved/").getAsJsonArray("content").size() == 0);

        // Starting the clear-data service must make the open list finish itself.
        app.startService(new Intent(app, ClearUserDataService.class));
        runNextService();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static void swipeLeft(View view) {
        // Drags from x 600 to x 100 in 50 px steps at half the view's height. Each MOVE at x is
        // stamped now + 600 − x, so x 550 falls at +50 ms and x 100 at +500 ms, with the UP at
        // +600 ms.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 600, y, 0));
        for (int x = 550; x >= 100; x -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 600 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 600, MotionEvent.ACTION_UP, 100, y, 0));
        // Runs the work the gesture posted so the row's actions are in place before the test reads
        // them.
        AccountScreens.idle();
    }

    @Test
    public void withNothingSavedTheEmptyViewShows() throws Exception {
        // Nothing is saved in this test, so the error container must show its empty-content view.
        final SavedActivity activity = Robolectric.buildActivity(SavedActivity.class,
                SavedActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                View empty = activity.findViewById(R.id.error_container);
                return empty.getVisibility() == View.VISIBLE
                        && empty.findViewWithTag("TAG_EMPTY_CONTENT_VIEW") != null;
            }
        });
    }
}
