package com.google.android.apps.secrets.ui.common;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;

import timber.log.Timber;

/**
 * Simple class used to show which type of empty content is being displayed. By changing
 * between different content types different views will be shown and different text messages will be
 * displayed.
 */
public class EmptyContentView extends LinearLayout {

    @BindView(R.id.frame_container)
    FrameLayout mContainerFrame;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_description)
    TextView mDescriptionText;
    @BindView(R.id.button_action)
    Button mActionButton;

    private OnActionListener listener;

    public EmptyContentView(Context context) {
        super(context);
        init();
    }

    public void init() {
        // Inflate into this view before binding, because binding looks up the inflated child ids.
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty_content, this);
        ButterKnife.bind(this);

        // The tag lets other code find this view among siblings with findViewWithTag.
        setTag("TAG_EMPTY_CONTENT_VIEW");
    }

    public void setContentType(ContentType type) {
        // With attachToRoot false the inflated view itself is returned, so it can be handed to
        // setupDismissAnimation; it is then added explicitly. Each call adds another child to the
        // frame, and earlier ones stay.
        View typeView = LayoutInflater.from(getContext()).inflate(type.layoutRes, mContainerFrame,
                false);
        mContainerFrame.addView(typeView);

        mTitleText.setText(getContext().getString(type.titleRes));
        mDescriptionText.setText(getContext().getString(type.descriptionRes));

        // The dismissed layout has its own slide-in animation.
        if (type == ContentType.DISMISSED) {
            setupDismissAnimation(typeView);
        }
    }

    private void setupDismissAnimation(final View typeView) {
        final ImageView dismissedImage = (ImageView) typeView.findViewById(R.id.image_dismissed);
        final ImageView animationImage = (ImageView) typeView.findViewById(R.id.image_animation);

        try {
            // Loading the gif can throw IOException. In that case no layout listener is registered
            // and neither the slide nor the gif is started.
            final GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.gif_dismissed);
            // Wait for layout so dismissedImage.getWidth() returns its real width rather than 0.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once we're done, never listen to global layout changes on this again.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Slide the dismissed image to the horizontal center of the screen.
                    float finalXPosition = Resources.getSystem().getDisplayMetrics().widthPixels / 2
                            - dismissedImage.getWidth() / 2;
                    // The target uses the screen width, not this view's width. For example, a 1080
                    // px screen and a 200 px image give 540 - 100 = 440.
                    slideInView(dismissedImage, finalXPosition);
                    animationImage.setImageDrawable(gifDrawable);
                }
            });
        } catch (IOException e) {
            // On failure the error is only logged, and the content shows without the animation.
            Timber.e(e, "There was an error creating the GifDrawable instance");
        }
    }

    /**
     * Helper method used to slide a view in from {@code 0} to {@code xTo}. At the start of the
     * animation the view will be set to {@link View#VISIBLE}.
     */
    private void slideInView(final View view, float xTo) {
        // The view always starts at x = 0, whatever its current position.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.X, 0, xTo);
        animation.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
        animation.setDuration(500);
        // The slide begins 800 ms after start() and lasts 500 ms, ending 1.3 s in.
        animation.setStartDelay(800);
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible only when the delayed slide actually begins.
                view.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animation.start();
    }

    @OnClick(R.id.button_action)
    public void startAction() {
        // Clicks made before a listener is set are ignored.
        if (listener != null) {
            listener.onActionClicked();
        }
    }

    public void setEmptyListener(OnActionListener emptyListener) {
        this.listener = emptyListener;
    }

    /**
     * Constructor arguments are title, layout, description, which is not the field declaration
     * order; keep each entry in this order.
     */
    public enum ContentType {
        SAVED(R.string.saved_empty_title, R.layout.view_empty_saved, R.string.saved_empty_description),
        COMPLETED(R.string.completed_empty_title, R.layout.view_empty_completed, R.string.completed_empty_description),
        DISMISSED(R.string.dismissed_empty_title, R.layout.view_empty_dismissed, R.string.dismissed_empty_description);

        int titleRes;
        int layoutRes;
        int descriptionRes;

        ContentType(int titleRes, int layoutRes, int descriptionRes) {
            this.titleRes = titleRes;
            this.layoutRes = layoutRes;
            this.descriptionRes = descriptionRes;
        }
    }

    public interface OnActionListener {

        /**
         * Called when the action button is clicked in an {@link EmptyContentView}.
         */
        void onActionClicked();
    }
}
