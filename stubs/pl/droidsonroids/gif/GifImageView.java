// A stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable), not the real library: its
// native GIF decoder cannot load on the JVM. Like the real view, an image resource set on it is shown
// as a GifDrawable (decoded here by the framework).
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads only android:src; the real view also loads android:background as a GIF.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "src", 0);
        if (src != 0) {
            setImageResource(src);
        }
    }

    @Override
    public void setImageResource(int resId) {
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
        } catch (IOException e) {
            super.setImageResource(resId);
        }
    }
}
