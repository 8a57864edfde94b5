/*
 * Robolectric tests that run browsing tasks as a user would: they launch activities, pick
 * bottom-navigation sections, click, tap and pull views, then check what is laid out and which
 * activities or services the app started. One ContentServer, started for the whole class on a free
 * port, serves all content; its URL goes out through a system property, and offline stops it and
 * later restarts it on the same port while the device's network is removed and restored. Every
 * action idles the main looper, and every check runs through waitFor, which keeps idling and
 * sleeping until the condition holds, because the server answers on other threads. Started
 * activities and services are read from Robolectric's queues, which the helpers drain, so each
 * check sees what the latest action caused.
 */
package com.google.android.apps.secrets.ui.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.service.ContentStateService;
import com.google.android.apps.secrets.data.service.ReadStateService;
import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.externalcontent.ExternalContentFragment;
import com.google.android.apps.secrets.ui.guide.GuideFragment;
import com.google.android.apps.secrets.ui.guide.widget.GuideFeaturedContentView;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;
import com.google.android.apps.secrets.ui.tag.SingleContentTagActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity;

import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * The browsing jobs as a user runs them from the launcher, through the app's own
 * presenters and repository, against the content-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowsingJobsTest {

    /**
     * Shared by every test; offline(false) replaces it with a freshly started server.
     */
    private static ContentServer server;
    /**
     * The port the first server got, kept so a restarted server comes back at the same URL.
     */
    private static int port;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the server pick any free port.
        server = ContentServer.start(0);
        port = Integer.parseInt(server.url().replaceAll(".*:(\\d+)/$", "$1"));
        // Set once before any test builds an activity, under the key secrets.api.url.
        System.setProperty("secrets.api.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        // Stops whichever server is current, including one restarted by offline.
        server.stop();
    }

    /** Onboarding done, as MainActivity records it when it opens onboarding. */
    @Before
    public void onboardingDone() {
        // Both are subscribed so that they run; the test goes on without waiting for a result.
        repository().enableNotifications().subscribe();
        repository().enableAutoSync().subscribe();
    }

    @Test
    public void homeCardsOpenWhereTheyLeadAndPullRefreshes() throws Exception {
        // Signed in, with one home topic and one saved article, through the app's own repository.
        signIn();
        // Makes wifi the only home topic, which is where the "Safe Wi-Fi" card below comes from.
        repository().updateTopics(Arrays.asList("wifi")).toBlocking().value();
        // Fetched through the repository before Home opens, so its title is among those the cards
        // must show.
        repository().getContentById("a-two-step").toBlocking().value();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        View cards = main.findViewById(R.id.recycler_content);
        List<String> titles = new ArrayList<>(Arrays.asList("Safe Wi-Fi", "Turn on two-step verification"));
        // Section titles come from string resources, so the check follows whatever the app's
        // strings say.
        for (int title : new int[]{R.string.title_best_practice_guide,
                R.string.label_home_section_latest_best_practices, R.string.title_did_you_know,
                R.string.label_home_section_featured, R.string.label_home_section_latest_posts,
                R.string.label_home_section_latest_videos, R.string.label_home_section_saved}) {
            titles.add(main.getString(title));
        }
        // containsAll ignores order and duplicates; it only needs every title laid out somewhere
        // under the cards.
        waitFor(() -> texts(cards).containsAll(titles));

        // No article on the server is tagged with the Habits guide, so its page shows the empty view.
        click(text(cards, "Habits"));
        // open builds the GuideTagActivity from the intent the click started, as Android would.
        GuideTagActivity empty = open(GuideTagActivity.class);
        waitFor(() -> empty.findViewById(R.id.view_empty_content).getVisibility() == View.VISIBLE
                && empty.getTitle().toString().equals("Habits"));
        // A topic card's header starts TagActivity for that topic, and the extras show it opens on
        // tab 1.
        click(header(cards, "Safe Wi-Fi"));
        Intent tag = started(TagActivity.class);
        // Extra keys are the activity's class name followed by a suffix, so they are built the
        // same way here.
        assertEquals("wifi", tag.getStringExtra(TagActivity.class.getName() + ".EXTRA_TAG_ID"));
        assertEquals(1, tag.getIntExtra(TagActivity.class.getName() + ".EXTRA_TAB_INDEX", -1));
        click(header(cards, main.getString(R.string.label_home_section_saved)));
        started(SavedActivity.class);
        // Tapped with touch events rather than clicked, and the opened article's id shows which
        // item the tap reached.
        tap(item(cards, "Know the signs of a phishing message"));
        assertEquals("a-phishing-signs", ((Article) started(ArticleActivity.class).getParcelableExtra(
                "com.google.android.apps.secrets.ui.article.ArticleActivity.EXTRA_ARTICLE")).id);

        // Closing the card removes it from Home, and the check after the refresh shows it stays
        // removed.
        click(card(cards, main.getString(R.string.title_did_you_know)).findViewById(R.id.image_close));
        waitFor(() -> !texts(cards).contains(main.getString(R.string.title_did_you_know)));

        // Fetching one more article before the pull gives the refresh something new to show.
        repository().getContentById("a-fake-shops").toBlocking().value();
        // pull drags down from the top of the swipe layout and ends the spinner's animation, so
        // the refresh actually runs.
        pull(main.findViewById(R.id.swipe_to_refresh));
        waitForText(cards, "Avoid fake online shops");
        assertFalse(texts(cards).contains(main.getString(R.string.title_did_you_know)));

        // Section headers and footers switch the bottom navigation instead of starting a new
        // activity.
        click(header(cards, main.getString(R.string.label_home_section_latest_posts)));
        assertSection(main, R.id.navigation_posts, ExternalContentFragment.class);
        // home goes back to Home first, because the click before left Home on the posts section.
        click(footer(home(main), main.getString(R.string.label_home_section_latest_videos)));
        assertSection(main, R.id.navigation_videos, ExternalContentFragment.class);
        View again = home(main);
        waitForText(again, main.getString(R.string.label_home_section_latest_best_practices));
        click(header(again, main.getString(R.string.label_home_section_latest_best_practices)));
        assertSection(main, R.id.navigation_guide, GuideFragment.class);
        // The best-practice guide's own header leads to the guide section as well.
        click(home(main).findViewById(R.id.layout_best_practice_guide_header));
        assertSection(main, R.id.navigation_guide, GuideFragment.class);
    }

    @Test
    public void guideTabSeeAllOpensTheGuidePageWithSort() throws Exception {
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        select(main, R.id.navigation_guide);
        View guides = main.findViewById(R.id.recycler_guide);
        waitForText(guides, "Make a password that is hard to guess");
        // Read in layout order, so positions relative to the first guide's title can be checked.
        List<String> shown = texts(guides);
        int first = shown.indexOf("Make a password that is hard to guess");
        // The rank "1" comes just before the title, and the next guide's title two texts after it,
        // with one text in between.
        assertEquals("1", shown.get(first - 1));
        assertEquals("Let a password manager remember for you", shown.get(first + 2));

        click(text(guides, "Make a password that is hard to guess"));
        assertEquals("a-strong-passwords", ((Article)
                started(ArticleActivity.class).getParcelableExtra(
                        "com.google.android.apps.secrets.ui.article.ArticleActivity.EXTRA_ARTICLE")).id);
        View privacy = text(guides, "Run a privacy checkup");
        // Climbs from the title to its featured card, so "see all" is clicked on the Privacy card
        // and not on another card.
        while (!(privacy instanceof GuideFeaturedContentView)) {
            privacy = (View) privacy.getParent();
        }
        click(privacy.findViewById(R.id.text_see_all));
        GuideTagActivity guide = open(GuideTagActivity.class);
        View list = guide.findViewById(R.id.recycler_content);
        // Privacy holds five items, and the title arrives with them, so both are waited for
        // together.
        waitFor(() -> titles(list).size() == 5 && guide.getTitle().toString().equals("Privacy"));
        assertEquals("Choose what your apps and accounts share, and with whom.",
                ((TextView) guide.findViewById(R.id.text_guide_tag_description)).getText().toString());
        assertEquals("Run a privacy checkup", titles(list).get(0));
        assertEquals("Use public Wi-Fi safely", titles(list).get(1));

        // Option 1 of the sort dialog (popular, going by the options it offers) moves two-step
        // verification to the second place.
        shadowOf(guide).clickMenuItem(R.id.action_sort);
        assertEquals(Arrays.asList(guide.getString(R.string.sort_item_date),
                guide.getString(R.string.sort_item_popular)), choose(guide, 1));
        waitFor(() -> titles(list).get(1).equals("Turn on two-step verification"));
    }

    @Test
    public void postsTabPagesFiltersByTopicAndSorts() throws Exception {
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        select(main, R.id.navigation_posts);
        View posts = main.findViewById(R.id.content_group_card);
        // The first page holds 20 posts, and each press of "More" adds up to 10: 20, then 30.
        waitFor(() -> titles(posts).size() == 20);
        click(posts.findViewById(R.id.text_footer_button));
        waitFor(() -> titles(posts).size() == 30);

        // A topic pages too; once it is dropped, the next topic starts again at its first page.
        click(text(main.findViewById(R.id.topic_cloud_container), "Backups"));
        // Backups holds 21 posts: 20 on its first page and 1 more after "More", after which the
        // footer is hidden.
        waitFor(() -> titles(posts).size() == 20);
        click(posts.findViewById(R.id.text_footer_button));
        waitFor(() -> titles(posts).size() == 21);
        assertEquals(View.GONE, posts.findViewById(R.id.text_footer_button).getVisibility());
        click(text(main.findViewById(R.id.topic_cloud_container), "Backups"));
        // Dropping the topic brings back the 30 posts of the whole list already loaded.
        waitFor(() -> titles(posts).size() == 30);
        // "More" then pages the whole list again, not the dropped topic.
        click(posts.findViewById(R.id.text_footer_button));
        waitFor(() -> titles(posts).size() == 40);
        click(text(main.findViewById(R.id.topic_cloud_container), "Create strong passwords"));
        // This topic holds four posts, and the card title names the topic followed by its sort
        // order.
        waitFor(() -> titles(posts).size() == 4);
        assertEquals("Create strong passwords (" + main.getString(R.string.sorted_by_date) + ")",
                ((TextView) posts.findViewById(R.id.text_content_group_title)).getText().toString());

        click(posts.findViewById(R.id.image_sort));
        assertEquals(Arrays.asList(main.getString(R.string.sort_item_date),
                main.getString(R.string.sort_item_popular)), choose(main, 1));
        // Sorted by popularity, the four posts come in this order.
        waitFor(() -> titles(posts).equals(Arrays.asList("Security questions nobody can guess",
                "The case for a password manager", "Passphrases explained with a cup of tea",
                "Five habits of people who never get hacked")));
        // Dropping the topic lists all posts again from the first page, in the chosen order.
        click(text(main.findViewById(R.id.topic_cloud_container), "Create strong passwords"));
        // Back at the first 20 posts, now in popular order, so the footer offers "More" again.
        waitFor(() -> titles(posts).size() == 20);
        assertEquals("Gift card scams and how to stop them", titles(posts).get(1));
        assertEquals(View.VISIBLE, posts.findViewById(R.id.text_footer_button).getVisibility());
    }

    // The unwatched sort is offered once signed in with a topic chosen
    @Test
    public void videosSortOffersUnwatchedWhenSignedInWithATopic() throws Exception {
        signIn();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        select(main, R.id.navigation_videos);
        View videos = main.findViewById(R.id.content_group_card);
        // Signed in but with no topic chosen, the sort dialog offers only two options; option 0
        // keeps the list at 20 videos.
        waitFor(() -> titles(videos).size() == 20);
        click(videos.findViewById(R.id.image_sort));
        assertEquals(2, choose(main, 0).size());
        waitFor(() -> titles(videos).size() == 20);
        // With a topic chosen, a third option is offered; choosing it shows the unwatched sort in
        // the card title.
        click(text(main.findViewById(R.id.topic_cloud_container), "Create strong passwords"));
        waitFor(() -> titles(videos).size() == 4);
        click(videos.findViewById(R.id.image_sort));
        assertEquals(Arrays.asList(main.getString(R.string.sort_item_date),
                main.getString(R.string.sort_item_popular), main.getString(R.string.sort_item_unwatched)),
                choose(main, 2));
        waitFor(() -> ((TextView) videos.findViewById(R.id.text_content_group_title)).getText().toString()
                .equals("Create strong passwords (" + main.getString(R.string.sorted_by_unwatched) + ")"));
    }

    @Test
    public void topicPageShowsItsThreeTabs() throws Exception {
        // startWithTagId opens the wifi topic on tab 1, which the pager's current item confirms.
        TagActivity tag = Robolectric.buildActivity(TagActivity.class,
                TagActivity.startWithTagId(app(), "wifi", 1)).setup().get();
        waitFor(() -> tag.getTitle().toString().equals("Safe Wi-Fi"));
        ViewPager pager = tag.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> titles(page(tag, pager)).contains("Hotel Wi-Fi without the worry"));
        // Tab 1 of wifi holds four items; sort option 1 then moves a different one to the top.
        assertEquals(4, titles(page(tag, pager)).size());
        shadowOf(tag).clickMenuItem(R.id.action_sort);
        choose(tag, 1);
        waitFor(() -> titles(page(tag, pager)).get(0).equals("Airport charging points: safe or not?"));
        TabLayout tabs = tag.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Selecting a tab switches pages through posted work, so the looper is idled before the
        // new page is read.
        idle();
        waitFor(() -> titles(page(tag, pager)).equals(Arrays.asList("Spot a fake message",
                "Check a shop before you buy", "Location history explained", "Ad settings tour")));
        tabs.getTabAt(0).select();
        idle();
        waitFor(() -> titles(page(tag, pager)).equals(Arrays.asList("Use public Wi-Fi safely")));
    }

    @Test
    public void articleTagPillOpensTheSingleTypeTagPage() throws Exception {
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                ArticleActivity.createIntent(app(), "a-public-wifi")).setup().get();
        // The whole window is searched, since the tag pill may sit anywhere on the article screen.
        View root = article.getWindow().getDecorView();
        waitForText(root, "Safe Wi-Fi");
        click(text(root, "Safe Wi-Fi"));
        // started waits for the pill's intent, and the tag page is then built from that same
        // intent.
        Intent intent = started(SingleContentTagActivity.class);
        SingleContentTagActivity tag = Robolectric.buildActivity(SingleContentTagActivity.class, intent)
                .setup().get();
        View list = tag.findViewById(R.id.frame_content);
        waitFor(() -> titles(list).equals(Arrays.asList("Use public Wi-Fi safely"))
                && tag.getTitle().toString().equals("Safe Wi-Fi"));
    }

    @Test
    public void openingAPostOrVideoStartsItsIntentThenMarksItRead() throws Exception {
        signIn();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        select(main, R.id.navigation_posts);
        View posts = main.findViewById(R.id.content_group_card);
        waitForText(posts, "Five habits of people who never get hacked");
        tap(item(posts, "Five habits of people who never get hacked"));
        // With no class given, started returns the last activity intent of any kind; here it is an
        // ACTION_VIEW intent carrying a custom-tabs session extra.
        Intent tab = started(null);
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://posts.example/en/1", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // runReadService runs the read-state service started for this item; the repository then
        // reports the item as read.
        runReadService("p-en-01");
        waitFor(() -> repository().getContent("p-en-01", "en").toBlocking().value().read);

        select(main, R.id.navigation_videos);
        View videos = main.findViewById(R.id.content_group_card);
        waitForText(videos, "Make a passphrase in one minute");
        tap(item(videos, "Make a passphrase in one minute"));
        Intent video = started(null);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // Videos open through the app's video URI string resource, filled in with the video's id.
        assertEquals(main.getString(R.string.youtube_video_uri, "v-en-01"), video.getDataString());
        runReadService("v-en-01");
        waitFor(() -> repository().getContent("v-en-01", "en").toBlocking().value().read);
    }

    // Each tap_action picks the section, then opens its screen (carrying the id) or its url
    @Test
    public void notificationTapActionsReachTheirScreenOrIntent() throws Exception {
        // Each row holds the tap_action, the id, the url and the activity expected to start, or
        // null when a URL intent is expected instead.
        String[][] cases = {
                {"app", null, null, MainActivity.class.getName()},
                {"tag", "wifi", null, TagActivity.class.getName()},
                {"article", "a-two-step", null, ArticleActivity.class.getName()},
                {"external", "p-en-01", "https://posts.example/en/1", null},
                {"video", "v-en-01", "https://video.example/v-en-01", null},
                {"url", null, "https://secrets.example/en/help", null}};
        // Parallel to cases: the section the bottom navigation must show after each tap action.
        int[] sections = {R.id.navigation_home, R.id.navigation_home, R.id.navigation_home,
                R.id.navigation_posts, R.id.navigation_videos, R.id.navigation_home};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            // Each case launches a fresh MainActivity, and every assert message is the tap action,
            // so a failure names its case.
            MainActivity main = launch(MainActivity.createTapActionIntent(app(), c[0], c[1], c[2]));
            assertEquals(c[0], sections[i],
                    ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
            Intent next = started(null);
            // With no activity expected, the started intent's data must be the case's URL.
            if (c[3] == null) {
                assertEquals(c[0], c[2], next.getDataString());
            } else {
                assertEquals(c[0], c[3], next.getComponent().getClassName());
                // When an id is given, one of the started intent's extras must carry it, whatever
                // its key.
                assertTrue(c[0], c[1] == null || next.getExtras().keySet().stream()
                        .anyMatch(key -> c[1].equals(next.getExtras().get(key))));
            }
        }
        // A tap while the app is open reaches the running launcher (singleTop) as a new intent.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        // Delivered to an already running MainActivity through newIntent, not through a fresh
        // launch.
        running.newIntent(MainActivity.createTapActionIntent(app(), "external", "p-en-01", cases[3][2]));
        idle();
        assertSection(running.get(), R.id.navigation_posts, ExternalContentFragment.class);
        assertEquals(cases[3][2], started(null).getDataString());
    }

    @Test
    public void feelingLuckyShortcutOpensTheLuckyContent() throws Exception {
        // shortcutIntent reads the launch intent declared in shortcuts.xml, so the test starts the
        // app the way that shortcut does.
        MainActivity main = launch(shortcutIntent("feeling_lucky"));
        Intent lucky = started(null);
        // An ArticleActivity intent has a component; a web link has none, so null means the
        // ACTION_VIEW https branch.
        String component = lucky.getComponent() == null ? null : lucky.getComponent().getClassName();
        assertTrue(lucky.toString(), ArticleActivity.class.getName().equals(component)
                || (component == null && Intent.ACTION_VIEW.equals(lucky.getAction())
                && lucky.getDataString().startsWith("https://")));
        // Home's spinner, kept up while the lucky content loads, stops once it opened.
        SwipeRefreshLayout spinner = main.findViewById(R.id.swipe_to_refresh);
        waitFor(() -> !spinner.isRefreshing());
    }

    // Offline views
    @Test
    public void offlineViewsReloadOnceTheServerIsBack() throws Exception {
        signIn();
        MainActivity main = launch(new Intent(app(), MainActivity.class));
        waitForText(main.findViewById(R.id.recycler_content), main.getString(R.string.label_home_section_latest_posts));
        View frame = main.findViewById(R.id.frame_content);
        // finally brings the server and network back, so a failed wait does not leave the tests
        // after this one offline.
        try {
            // Each block goes offline, opens a screen that then shows OfflineView, and has
            // reloadWhenBack restore things and press Reload.
            offline(true);
            select(main, R.id.navigation_posts);
            waitFor(() -> find(frame, OfflineView.class) != null);
            // The offline view's saved button opens SavedActivity even while offline.
            click(find(frame, OfflineView.class).findViewById(R.id.button_offline_saved));
            started(SavedActivity.class);
            reloadWhenBack(frame);
            // After the reload, posts and topics load again from the restarted server.
            waitFor(() -> titles(main.findViewById(R.id.content_group_card)).size() == 20);
            waitForText(main.findViewById(R.id.topic_cloud_container), "Create strong passwords");

            offline(true);
            select(main, R.id.navigation_guide);
            reloadWhenBack(frame);
            waitForText(main.findViewById(R.id.recycler_guide), "Make a password that is hard to guess");

            offline(true);
            select(main, R.id.navigation_home);
            reloadWhenBack(frame);
            waitForText(main.findViewById(R.id.recycler_content),
                    main.getString(R.string.label_home_section_latest_posts));

            offline(true);
            GuideTagActivity guide = Robolectric.buildActivity(GuideTagActivity.class,
                    GuideTagActivity.createIntent(app(), "privacy")).setup().get();
            reloadWhenBack(guide.findViewById(R.id.error_container));
            waitFor(() -> titles(guide.findViewById(R.id.recycler_content)).size() == 5
                    && guide.getTitle().toString().equals("Privacy"));

            offline(true);
            TagActivity tag = Robolectric.buildActivity(TagActivity.class,
                    TagActivity.startWithTagId(app(), "wifi", 1)).setup().get();
            // Idled so the pager creates its page fragment before page looks it up.
            idle();
            ViewPager pager = tag.findViewById(R.id.view_pager);
            reloadWhenBack(page(tag, pager));
            waitFor(() -> titles(page(tag, pager)).size() == 4);
        } finally {
            offline(false);
        }
    }

    /** Waits for the offline view, brings the server and network back, then taps Reload. */
    private static void reloadWhenBack(View frame) throws Exception {
        waitFor(() -> find(frame, OfflineView.class) != null);
        // Brought back before Reload is pressed, so the reload reaches a running server.
        offline(false);
        click(find(frame, OfflineView.class).findViewById(R.id.button_offline_reload));
    }

    /**
     * Network info saved while offline; non-null means offline, so calling offline twice with the
     * same value changes nothing.
     */
    private static android.net.NetworkInfo network;

    /** Takes the device off the network and stops the server, or brings both back. */
    private static void offline(boolean offline) {
        ConnectivityManager connectivity =
                (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (offline && network == null) {
            network = connectivity.getActiveNetworkInfo();
            // The server is stopped as well as the network removed, so any request the app still
            // makes fails too.
            server.stop();
            shadowOf(connectivity).setActiveNetworkInfo(null);
        } else if (!offline && network != null) {
            // Restarted on the saved port, so the URL published at class start is still valid.
            server = ContentServer.start(port);
            shadowOf(connectivity).setActiveNetworkInfo(network);
            network = null;
            if (repository().isSignedIn().toBlocking().value()) {
                // signIn picks a new nanoTime-based name, so the user is created again on the new
                // server.
                signIn(); // the restarted server holds no users
            }
        }
    }

    // ---- what a user does ----

    private static MainActivity launch(Intent intent) throws Exception {
        // setup() takes the activity through creation and resume; idling then runs the work it
        // posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    private static void select(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // Selecting an item swaps the fragment through posted work, so the looper is idled before
        // anything is checked.
        idle();
    }

    /** Goes back to Home and returns its cards once they are shown. */
    private static View home(MainActivity main) throws Exception {
        select(main, R.id.navigation_home);
        View cards = main.findViewById(R.id.recycler_content);
        // Both labels are waited for, so the cards the caller looks for next have been laid out.
        waitForText(cards, main.getString(R.string.label_home_section_latest_videos));
        waitForText(cards, main.getString(R.string.title_best_practice_guide));
        return cards;
    }

    private static void assertSection(MainActivity main, int item, Class<? extends Fragment> type) {
        // Idled first, so a section switch still pending on the looper has been applied.
        idle();
        assertEquals(item, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        // The fragment now in frame_content must be of the given type.
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frame_content)));
    }

    /** Clicks the view, or the nearest clickable view holding it. */
    private static void click(View view) {
        // Climbs until a view with a click listener, so clicking a title reaches its row or card.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** A finger tap on the view: list items open through their swipe handler. */
    private static void tap(View view) {
        // Tapped with touch events instead of performClick because list rows open through their
        // swipe handling, not a click listener.
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A pull down from the top of the view, as pull-to-refresh expects. */
    private static void pull(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Starts 10 px from the top at x = 100, then moves down in 20 px steps to 1500, 75 moves
        // timed now + y ms, so the drag passes the refresh distance.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 1500; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Released 1600 ms after the down, at the last point of the move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_UP, 100, 1500, 0));
        idle();
        // The spinner reports the refresh when its animation ends. Robolectric runs view animations
        // without calling View.onAnimationEnd, so end it here as the last drawn frame would.
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // Only the ImageView children are ended, which is where the spinner's animation runs.
            if (((ViewGroup) view).getChildAt(i) instanceof ImageView) {
                // onAnimationEnd is protected on View, so it is reached through reflection.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(((ViewGroup) view).getChildAt(i));
            }
        }
        idle();
    }

    /** Picks an option of the sort dialog now shown; returns the options it offered. */
    private static List<String> choose(FragmentActivity activity, int option) {
        idle();
        // The sort dialog is found by its fragment tag; without one the assert fails.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("TAG_SORT_DIALOG");
        assertNotNull("no sort dialog", dialog);
        ListView list = ((AlertDialog) dialog.getDialog()).getListView();
        List<String> options = new ArrayList<>();
        // Options are read from the adapter before the click, since the dialog closes after it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            options.add(list.getAdapter().getItem(i).toString());
        }
        // Passes the option as both position and id, with no item view.
        list.performItemClick(null, option, option);
        idle();
        return options;
    }

    /** The intent the app started last (of the given activity, when given); drains older ones. */
    private static Intent started(Class<? extends Activity> type) throws Exception {
        // A one-element array, so the lambda can store the match it finds.
        final Intent[] last = new Intent[1];
        waitFor(() -> {
            // Each poll drains the whole queue of started activities; intents not of the wanted
            // class are dropped, and the last match is kept.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (type == null || (i.getComponent() != null
                        && i.getComponent().getClassName().equals(type.getName()))) {
                    last[0] = i;
                }
            }
            // Keeps polling until some matching intent has been seen.
            return last[0] != null;
        });
        return last[0];
    }

    /** Starts the activity the app asked for last, as Android would. */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        // Builds the activity from the intent the app asked for, so its extras arrive as Android
        // would pass them.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    private static void runReadService(String id) throws Exception {
        Intent service;
        // Skips other started services until a ReadStateService appears, removing each skipped one
        // from the queue.
        do {
            service = shadowOf(app()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(ReadStateService.class.getName()));
        // The service must be for the item just opened.
        assertEquals(id, service.getStringExtra(ContentStateService.EXTRA_CONTENT_ID));
        // Runs the service with flags 0 and start id 1 so it updates the read state; the caller
        // then waits for the repository.
        Robolectric.buildService(ReadStateService.class, service).create().startCommand(0, 1);
    }

    /** The launch intent a shortcut of res/xml/shortcuts.xml holds. */
    private static Intent shortcutIntent(String id) throws Exception {
        XmlResourceParser xml = app().getResources().getXml(R.xml.shortcuts);
        // The Android resource namespace in which the shortcut attributes are read.
        String android = "http://schemas.android.com/apk/res/android";
        String current = null;
        Intent intent = null;
        // Walks the XML events once, acting only on start tags.
        for (int e = xml.next(); e != XmlResourceParser.END_DOCUMENT; e = xml.next()) {
            if (e != XmlResourceParser.START_TAG) {
                continue;
            }
            if (xml.getName().equals("shortcut")) {
                // Remembers which shortcut's children come next, so only intent and extra tags
                // inside the wanted one count.
                current = xml.getAttributeValue(android, "shortcutId");
            } else if (id.equals(current) && xml.getName().equals("intent")) {
                // The intent gets the shortcut's action and an explicit component from
                // targetPackage and targetClass.
                intent = new Intent(xml.getAttributeValue(android, "action")).setClassName(
                        xml.getAttributeValue(android, "targetPackage"),
                        xml.getAttributeValue(android, "targetClass"));
            } else if (intent != null && id.equals(current) && xml.getName().equals("extra")) {
                // Extras are always put as booleans; a value that is not "true" becomes false.
                intent.putExtra(xml.getAttributeValue(android, "name"),
                        Boolean.parseBoolean(xml.getAttributeValue(android, "value")));
            }
        }
        // Fails naming the shortcut when no intent was found for it.
        assertNotNull(id, intent);
        return intent;
    }

    // ---- what the screen shows ----

    /** The shown page of the tag screen's pager. */
    private static View page(TagActivity tag, ViewPager pager) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page of the current tab.
        return tag.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem()).getView();
    }

    /** Titles of the content items shown under the view, in order. */
    private static List<String> titles(View root) {
        List<String> titles = new ArrayList<>();
        // Content items show their titles in text_summary views, read in layout order.
        for (View view : shown(root, v -> v.getId() == R.id.text_summary)) {
            titles.add(((TextView) view).getText().toString());
        }
        return titles;
    }

    /** The list item showing the title. */
    private static View item(View root, String title) {
        View view = text(root, title);
        // Climbs to the RecyclerView's direct child, the whole list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        View foreground = view.findViewById(R.id.view_foreground);
        // Rows with a view_foreground (the part a swipe moves) are tapped on that part, others on
        // the row itself.
        return foreground != null ? foreground : view;
    }

    private static ContentGroupCardView card(View root, String title) {
        View view = text(root, title);
        // Climbs to the enclosing ContentGroupCardView, so header and footer come from the card
        // the title belongs to.
        while (!(view instanceof ContentGroupCardView)) {
            view = (View) view.getParent();
        }
        return (ContentGroupCardView) view;
    }

    private static View header(View root, String title) {
        return card(root, title).findViewById(R.id.layout_content_group_header);
    }

    private static View footer(View root, String title) {
        return card(root, title).findViewById(R.id.text_footer_button);
    }

    private static TextView text(View root, String text) {
        // Matches on the exact text only and takes the first shown match in layout order.
        List<View> found = shown(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
        // On failure the message lists every shown text under the root.
        assertFalse(text + " not shown in " + texts(root), found.isEmpty());
        return (TextView) found.get(0);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<View> found = shown(root, type::isInstance);
        // Null rather than a failure when nothing matches, so callers can wait for the view to
        // appear.
        return found.isEmpty() ? null : type.cast(found.get(0));
    }

    /** Every shown text under the view. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root, v -> v instanceof TextView)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The shown views under the root that match, in order, once laid out at phone width and full height. */
    private static List<View> shown(View root, Predicate<View> match) {
        // Width is exactly 720 px and height may grow up to 20000 px, so nothing in a long list is
        // left out.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Keeps the view's current left and top while applying the new size.
        root.layout(root.getLeft(), root.getTop(), root.getLeft() + 720, root.getTop() + root.getMeasuredHeight());
        List<View> found = new ArrayList<>();
        collect(root, match, found);
        return found;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        // Views that are invisible or gone are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching view's children are not searched, so nested matches are not both returned.
        if (match.test(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), match, found);
            }
        }
    }

    // ---- the app and its clock ----

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static SecretsRepository repository() {
        // Reaches the app's repository through its component, the same instance its screens use.
        return SecretsApplication.get(app()).getComponent().secretsRepository();
    }

    private static void signIn() {
        // A nanoTime-based name makes every sign-in a new user.
        repository().signIn("browser-" + System.nanoTime(), null).toBlocking().value();
    }

    private static void waitForText(View root, String text) throws Exception {
        waitFor(() -> texts(root).contains(text));
    }

    /** Runs the main looper until the condition holds; the server answers on other threads. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 300 tries with 20 ms sleeps, about six seconds plus idle time, before the timeout
        // error.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            // Sleeping gives the server threads time to answer before the next idle.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        // Runs every task queued on the main looper, including those the tasks themselves post.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
