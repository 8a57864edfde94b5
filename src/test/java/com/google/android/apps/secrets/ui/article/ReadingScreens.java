/*
 * Gives the reading-screen tests a few steps on top of AccountScreens: signing in through the
 * Application's repository, tapping a view, reading every text of a laid-out view, running a
 * started service and fetching an item from the content server. Each helper that touches views
 * ends by idling the main looper, so the work its events posted has run before the caller checks
 * anything. runNextService and onServer depend on state set up earlier: a service the app has
 * already started, and a sign-in whose access token the preferences now hold.
 */
package com.google.android.apps.secrets.ui.article;

import static com.google.android.apps.secrets.ui.settings2.AccountScreens.idle;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.repository;
import static com.google.android.apps.secrets.ui.settings2.AccountScreens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.secrets.ui.settings2.AccountScreens;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

/** What the reading-screen tests add to AccountScreens: taps, laid-out texts, services, the server. */
public final class ReadingScreens {

    /**
     * Never called, so the class is only a holder for its static helpers.
     */
    private ReadingScreens() {
    }

    /** Signs in through the Application's own repository, as the sign-in screens end up doing. */
    public static void signIn() {
        // toBlocking().value() blocks until the sign-in single emits, so the user is signed in
        // when this returns; the second argument is passed as null.
        repository().signIn("reader-1", null).toBlocking().value();
    }

    /** A finger tap (down, then up) on the middle of the view. */
    public static void tap(View view) {
        // Both events share 'now' as their down time, and the up event comes 50 ms later, well
        // under the long-press timeout, so the view sees a plain tap.
        long now = SystemClock.uptimeMillis();
        // The point is the view's centre from its laid-out size; a view never laid out has width
        // and height 0, so the tap lands at (0, 0).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the touch events posted on the main looper, such as click handlers and screen
        // starts.
        idle();
    }

    /** Every text shown under the view, laid out at phone size. */
    public static List<String> texts(View root) {
        // Width is exactly 720 px, while height may grow up to 20000 px, so a long scrolling view
        // is measured in full and none of its texts are clipped away.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Laid out at the origin with the measured height, so AccountScreens.texts reads the views
        // of this layout.
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return AccountScreens.texts(root);
    }

    /**
     * Runs, as Android would, the next service the app started, until the service stops itself;
     * fails when the app started none.
     */
    @SuppressWarnings("unchecked")
    public static Intent runNextService() throws Exception {
        // Robolectric hands out started services in order and removes each one it returns, so
        // every call moves on to the next.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("no service started", intent != null);
        // The class is looked up by the name in the intent's explicit component.
        Class<? extends Service> type =
                (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as Android does for a first start.
        final Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
        // Keeps idling the main looper until the service calls stopSelf; waitFor fails if that
        // never happens within its limit.
        waitFor(new Callable<Boolean>() {
            @Override public Boolean call() {
                return shadowOf(service).isStoppedBySelf();
            }
        });
        return intent;
    }

    /** The item as the server holds it for the signed-in user. */
    public static JsonObject onServer(ContentServer server, String path) throws Exception {
        // path is appended directly to server.url(), so it must fit the way that URL ends.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        // The access token the preferences hold after signIn, so the server answers for that user;
        // without a sign-in there is no token to send.
        connection.setRequestProperty("Authorization",
                "Token " + repository().getPreferences().getAccessToken());
        // The body is read as UTF-8 and must be one JSON object; HttpURLConnection throws on an
        // error status here instead of returning a body.
        return new JsonParser().parse(new InputStreamReader(connection.getInputStream(),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
