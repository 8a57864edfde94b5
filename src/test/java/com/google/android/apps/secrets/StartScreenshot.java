/*
 * A Robolectric test that renders the real main activity at a fixed phone size with native
 * graphics and writes the pixels to a file. It fails only if the directory cannot be made or a
 * step throws.
 */
package com.google.android.apps.secrets;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.secrets.ui.main.MainActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: opens the launcher against the content-server stand-in and saves what it
 * shows as screenshot.dir/home.png. Its first start marks onboarding as shown (and asks for it),
 * so the second start shows the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartScreenshot {

    @Test
    public void home() throws Exception {
        // Port 0 lets the system pick a free port. The address property is set before any activity
        // is built, and the finally block stops the server even when a step throws.
        ContentServer server = ContentServer.start(0);
        System.setProperty("secrets.api.url", server.url());
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            settle(200);
            // A second, separate activity instance is built here; the first is not used again.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView cards = main.findViewById(R.id.recycler_content);
            // Polls up to 300 rounds of about 20 ms each, roughly 6 seconds, and stops as soon as
            // the list shows at least two cards.
            for (int i = 0; i < 300 && cards.getChildCount() < 2; i++) {
                settle(1);
            }
            // About 2 more seconds for late answers and layout to land before drawing.
            settle(100);
            View decor = main.getWindow().getDecorView();
            // At the xhdpi qualifier the 360 by 640 dp screen measures 720 by 1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            assertTrue(dir.isDirectory() || dir.mkdirs());
            try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the server's answers (on other threads) reach the main looper. */
    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Runs whatever the background threads have posted so far, then sleeps to give them
            // time to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
