/*
 * Shows an error screen whose title, message and gif images are themed dark or light, and forwards
 * reload and contact clicks first to analytics and then to an optional listener. The constructor
 * stores the theme before init runs. init inflates the layout, binds the views and injects the
 * analytics helper through the hosting activity, so the context must be a BaseActivity. It then
 * picks colours and gifs by theme. When the first gif finishes, that gif is hidden and the looping
 * gif is shown in its place.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Simple view showing an error in the app with a title, a message and actions to reload or to
 * get in contact. Its error gif is swapped for a looping one once the first animation completes.
 */
public class ErrorView extends LinearLayout {

    @BindView(R.id.text_error_title)
    TextView mTitleText;
    @BindView(R.id.text_error_message)
    TextView mMessageText;
    @BindView(R.id.button_error_reload)
    View mReloadButton;
    @BindView(R.id.button_error_contact)
    View mContactButton;

    @BindView(R.id.image_error)
    ImageView mErrorImage;
    @BindView(R.id.image_error_loop)
    ImageView mErrorLoopImage;

    /**
     * Set by injection during init; both click handlers call it without a null check, so it must
     * be set before either button is clicked.
     */
    AnalyticsHelper actionHandler;

    private ErrorListener listener;
    private int theme = 0;

    public ErrorView(Context context, int theme) {
        super(context);
        this.theme = theme;
        init();
    }

    private void init() {
        setTag("TAG_ERROR");

        // Set up UI.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_error, this);
        ButterKnife.bind(this);
        ((BaseActivity) getContext()).getComponent().inject(this);

        // Theme 0 gives white text and the dark gifs, and 1 gives black text and the light gifs;
        // any other value keeps whatever the layout declares.
        switch (theme) {
            case 0:
                mTitleText.setTextColor(Color.WHITE);
                mMessageText.setTextColor(Color.WHITE);
                mErrorImage.setImageResource(R.drawable.gif_error_dark);
                mErrorLoopImage.setImageResource(R.drawable.gif_error_loop_dark);
                break;
            case 1:
                mTitleText.setTextColor(Color.BLACK);
                mMessageText.setTextColor(Color.BLACK);
                mErrorImage.setImageResource(R.drawable.gif_error_light);
                mErrorLoopImage.setImageResource(R.drawable.gif_error_loop_light);
                break;
            default:
                break;
        }
        // The cast expects a GifDrawable, whether it was set in the switch above or by the layout;
        // any other drawable throws ClassCastException here.
        GifDrawable errorImageGif = (GifDrawable) (mErrorImage.getDrawable());
        errorImageGif.addAnimationListener(new pl.droidsonroids.gif.AnimationListener() {
            @Override
            public void onAnimationCompleted(int loopNumber) {
                // Hide the error image without removing it and show the looping image instead.
                mErrorImage.setVisibility(View.INVISIBLE);
                mErrorLoopImage.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick(R.id.button_error_contact)
    public void onContactRequested() {
        actionHandler.logContactClicked();
        // Analytics is logged even when no listener has been set, because the listener is
        // optional.
        if (listener != null) {
            listener.onContactRequested();
        }
    }

    @OnClick(R.id.button_error_reload)
    public void onReloadData() {
        actionHandler.logErrorReloadClicked();
        if (listener != null) {
            listener.onReloadRequested();
        }
    }

    /**
     * Setter used to set an {@link ErrorListener} on the ErrorView.
     */
    public void setErrorListener(ErrorListener listener) {
        this.listener = listener;
    }

    public interface ErrorListener {

        void onContactRequested();

        void onReloadRequested();
    }
}
