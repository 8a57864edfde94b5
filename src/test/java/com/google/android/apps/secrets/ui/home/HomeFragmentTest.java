package com.google.android.apps.secrets.ui.home;

import static com.google.android.apps.secrets.ui.main.MainActivityTest.idle;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.openHome;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.texts;
import static com.google.android.apps.secrets.ui.main.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;

import contentserver.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.concurrent.Callable;

/** The home feed as the launcher shows it, against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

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
    public void cardsOpenWhereTheyPoint() throws Exception {
        MainActivity main = openHome();
        final RecyclerView cards = main.findViewById(R.id.recycler_content);
        final String didYouKnow = main.getString(R.string.title_did_you_know);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return texts(cards).contains(didYouKnow);
            }
        });

        card(cards, didYouKnow).findViewById(R.id.image_close).performClick();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return !texts(cards).contains(didYouKnow);
            }
        });

        cards.findViewById(R.id.card_best_practice_guide).performClick();
        assertEquals(GuideTagActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle(); // Butter Knife drops a click that follows another before the next frame.
        card(cards, main.getString(R.string.label_home_section_latest_videos))
                .findViewById(R.id.text_footer_button).performClick();
        idle();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_videos).isChecked());
        assertEquals(Article.ArticleType.VIDEO, ((ExternalContentFragment) main
                .getSupportFragmentManager().findFragmentById(R.id.frame_content)).contentType);
    }

    @Test
    public void offlineHomeReloadsOnceTheServerIsBack() throws Exception {
        openHome();
        int port = URI.create(server.url()).getPort();
        server.stop();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = openHomeAgain();
        final View home = main.findViewById(R.id.container_home);
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return home.findViewWithTag("TAG_OFFLINE") != null;
            }
        });
        final RecyclerView cards = main.findViewById(R.id.recycler_content);
        assertEquals(View.GONE, cards.getVisibility());

        server = ContentServer.start(port);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        home.findViewWithTag("TAG_OFFLINE").findViewById(R.id.button_offline_reload).performClick();
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return cards.getVisibility() == View.VISIBLE && cards.getAdapter().getItemCount() > 1;
            }
        });
        assertFalse(home.findViewById(R.id.scroll_container).isShown());
    }

    private static MainActivity openHomeAgain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The content group card with the given title, from the laid-out feed. */
    private static ContentGroupCardView card(RecyclerView cards, String title) {
        texts(cards);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View child = ((ViewGroup) cards.getChildAt(i)).getChildAt(0);
            if (child instanceof ContentGroupCardView
                    && ((ContentGroupCardView) child).getTitle().equals(title)) {
                return (ContentGroupCardView) child;
            }
        }
        throw new AssertionError("no card " + title);
    }
}
