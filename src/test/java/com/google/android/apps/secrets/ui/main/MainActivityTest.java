/*
 * Drives the launcher activity through its first start under Robolectric, against a ContentServer
 * that is started once for the class and whose address is published as the "secrets.api.url"
 * system property. openHome builds MainActivity once and expects it to start WelcomeActivity. It
 * then builds a second instance and drains the main looper so Home is shown. The test switches
 * bottom-navigation tabs and checks which fragment fills frame_content. Server responses arrive on
 * other threads, so waitFor alternates running queued main-looper work with short sleeps until its
 * condition holds. MainMenuTest reuses openHome and waitForStartedActivity.
 */
package com.google.android.apps.secrets.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.guide.GuideFragment;
import com.google.android.apps.secrets.ui.home.HomeFragment;
import com.google.android.apps.secrets.ui.welcome.WelcomeActivity;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The launcher as Android starts it, with the manifest's Application, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static ContentServer server;

    @BeforeClass
    public static void startServer() {
        server = ContentServer.start(0);
        // Set before any activity is built, so every test in the class sees this server's address
        // under that key.
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstStartOpensOnboardingThenHomeAndTheSections() throws Exception {
        final MainActivity main = openHome();
        // The second instance must not redirect again, so onboarding is asked for only on the
        // first start.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        assertTrue(content(main) instanceof HomeFragment);
        final RecyclerView cards = main.findViewById(R.id.recycler_content);
        // Home cards load from the server asynchronously, so the test waits until both the
        // latest-posts label and the guide title are among the rendered texts.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                List<String> shown = texts(cards);
                return shown.contains(main.getString(R.string.label_home_section_latest_posts))
                        && shown.contains(main.getString(R.string.title_best_practice_guide));
            }
        });
        List<String> shown = texts(cards);
        // Passing the list as the message shows everything that was rendered if the assertion
        // fails.
        assertTrue(shown.toString(),
                shown.contains(main.getString(R.string.title_best_practice_guide)));
        // The newest post in the server's data file.
        assertTrue(shown.toString(), shown.contains("Five habits of people who never get hacked"));

        // Selecting a tab commits a fragment change; idle runs that transaction before content
        // looks the fragment up.
        navigation.setSelectedItemId(R.id.navigation_guide);
        idle();
        assertTrue(content(main) instanceof GuideFragment);
        final RecyclerView guides = main.findViewById(R.id.recycler_guide);
        // Guide items also come from the server; a nonzero adapter count is enough, and the rows
        // need not be laid out.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return guides.getAdapter().getItemCount() > 0;
            }
        });

        navigation.setSelectedItemId(R.id.navigation_posts);
        idle();
        // Posts and Videos use the same ExternalContentFragment class and differ only in
        // contentType, so the check casts and reads that field.
        assertEquals(Article.ArticleType.EXTERNAL,
                ((ExternalContentFragment) content(main)).contentType);
        navigation.setSelectedItemId(R.id.navigation_videos);
        idle();
        assertEquals(Article.ArticleType.VIDEO,
                ((ExternalContentFragment) content(main)).contentType);
    }

    /** Starts the launcher once, which asks for onboarding, then again, which shows Home. */
    public static MainActivity openHome() throws Exception {
        // setup() runs create, start and resume; with no onboarding done, this instance starts
        // WelcomeActivity instead of staying on Home.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent welcome = waitForStartedActivity(first);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // A fresh instance plays the return after onboarding; idle lets its Home fragment
        // transaction run before the caller inspects it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Fragment content(MainActivity activity) {
        // Returns null until a fragment transaction into frame_content has run.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** Every text shown under the given view, laid out at phone size. */
    public static List<String> texts(View root) {
        // A view tree that is never attached to a window has zero size, and RecyclerView binds no
        // rows. The tree is therefore measured at exactly 720 px wide and at most 20000 px tall,
        // then laid out at the measured height. Rows beyond that height are never bound, so their
        // texts are missed.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /**
     * Depth-first, in child order. A TextView's own text is taken and nothing inside it is
     * searched; Button and EditText count too, being TextViews. Any other non-group view
     * contributes nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static Intent waitForStartedActivity(final android.app.Activity activity)
            throws Exception {
        // A one-element array lets the anonymous Callable hand the intent back, since it may only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Each call removes the intent from the shadow's queue, so the intent that ended
                // the wait is the one returned.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds with 20 ms sleeps give roughly ten seconds before the timeout. Each round
        // idles before checking, so callbacks posted by background threads run first. For example,
        // a condition that becomes true on the third round returns after about 40 ms of sleeping.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        // Runs only the tasks already queued on the paused main looper; anything posted by another
        // thread after this returns waits for the next call.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
