// A stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable), not the real library: its
// native GIF decoder cannot load on the JVM. The resource is decoded by the framework and drawn
// through this wrapper; listeners hear the end of an animated framework drawable, if it is one.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

import java.io.IOException;

public class GifDrawable extends DrawableWrapper {

    public GifDrawable(Resources res, int id) throws IOException {
        super(decode(res, id));
    }

    private static Drawable decode(Resources res, int id) throws IOException {
        try {
            return res.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            // The real constructor throws Resources.NotFoundException here, not IOException.
            throw new IOException(e);
        }
    }

    public void addAnimationListener(final AnimationListener listener) {
        if (getDrawable() instanceof Animatable2) {
            ((Animatable2) getDrawable()).registerAnimationCallback(new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // Always 0, only for Animatable2; the real class reports each loop's number.
                    listener.onAnimationCompleted(0);
                }
            });
        }
    }
}
