// A stand-in for pl.droidsonroids.gif.AnimationListener (android-gif-drawable), not the real library:
// its native GIF decoder cannot load on the JVM. Only the members the app calls are here.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
