package com.google.android.apps.secrets.ui.guide;

import static com.google.android.apps.secrets.ui.main.MainActivityTest.idle;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.openHome;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.texts;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** The Guide tab as the launcher's bottom navigation opens it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {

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
    public void topGuidesListNumberedArticlesAndOpenThem() throws Exception {
        MainActivity main = openHome();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_guide);
        idle();
        final RecyclerView guides = main.findViewById(R.id.recycler_guide);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return guides.getAdapter() != null && guides.getAdapter().getItemCount() == 3;
            }
        });
        List<String> shown = texts(guides);
        // The first guide in the server's data file, with its articles numbered from 1.
        assertTrue(shown.toString(), shown.contains("Passwords"));
        assertEquals("1", shown.get(shown.indexOf("Passwords") + 2));

        ViewGroup rows = guides.getChildAt(0).findViewById(R.id.layout_featured_content);
        rows.getChildAt(0).performClick();
        assertEquals(ArticleActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        guides.getChildAt(0).findViewById(R.id.text_see_all).performClick();
        assertEquals(GuideTagActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
