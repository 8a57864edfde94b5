/*
 * Turns touches on one view into a horizontal drag that slides it left, then snaps it open or
 * closed on release. setViews must be called first: it stores both views, reads the touch slop and
 * installs the touch listener, and the reset methods and callbacks depend on it. A drag begins
 * only after the finger moves past the slop; a touch that never becomes a drag goes to the click
 * listener instead. The swipe listener hears onSwipeLeft when the view ends open and onSwipeRight
 * when it ends closed.
 */
package com.google.android.apps.secrets.ui.content;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.apps.secrets.helpers.DisplayUtils;

import timber.log.Timber;

/**
 * Lets a view be dragged to the left to reveal the view behind it. On release the view snaps
 * open or closed, depending on the swipe direction and how far it was dragged, and the
 * {@link SwipeListener} is notified.
 */
public class SwipeToRevealTouchListener {

    /**
     * Sets the open position: the view slides left until only max(container x, this margin) pixels
     * of it remain to the right of its original left edge.
     */
    private final float leftMargin = DisplayUtils.dpToPx(20);
    /**
     * Distance a drag must carry the view away from its resting end before a release snaps it to
     * the other end.
     */
    private final float snapThreshold = DisplayUtils.dpToPx(40);
    private int touchSlop;
    private View swipedView;
    private View containerView;
    private SwipeListener swipeListener;
    private View.OnClickListener clickListener;

    public SwipeToRevealTouchListener() {
    }

    public void setViews(View swipedView, View containerView) {
        this.swipedView = swipedView;
        this.containerView = containerView;

        final ViewConfiguration configuration = ViewConfiguration.get(this.swipedView.getContext());
        touchSlop = configuration.getScaledTouchSlop();

        this.swipedView.setOnTouchListener(touchListener);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Jumps straight back to the closed position without animation.
     */
    public void resetPosition() {
        if (swipedView.getTranslationX() != 0) {
            swipedView.setTranslationX(0);
        }
    }

    public void animateResetPosition() {
        if (swipedView.getTranslationX() != 0) {
            swipedView.animate().translationX(0).start();
        }
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public static interface SwipeListener {
        void onSwipeRight();

        void onSwipeLeft();
    }

    /**
     * Drag state lives in this listener; downX, downRawX and isDragging are reset on each
     * ACTION_DOWN, while swipeDirection is set by every move.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float downX = 0f;
        float downRawX = 0f;
        boolean isDragging = false;
        int swipeDirection = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean consumed = false;
            // Computed on every event, so changes to the container's position or the view's width
            // take effect at once. Example: width 300 and container x 100 (above the margin) let
            // the view move to -200 when open, with 0 as closed.
            float maxLeftOffset = Math.max(containerView.getX(), leftMargin) - swipedView.getWidth();
            float maxRightOffset = 0f;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    downRawX = event.getRawX();
                    // Stores the offset between the view's x and the finger, so during a move rawX
                    // + downX is the position that keeps the view under the finger.
                    downX = view.getX() - downRawX;
                    Timber.d("Action Down rawX=%f dX=%f", event.getRawX(), downX);
                    consumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    Timber.d("Action Up");
                    if (isDragging) {
                        // Both tests reduce to comparing translationX with a threshold: a left
                        // swipe opens only below -snapThreshold, and a right swipe closes only
                        // above maxLeftOffset + snapThreshold. Example with open at -200 and
                        // threshold 40: a left swipe released at -30 springs back to 0, one
                        // released at -50 opens to -200.
                        boolean shouldAutoSwipeLeft = view.getTranslationX() + view.getWidth() < view.getWidth() - snapThreshold;
                        boolean shouldAutoSwipeRight = view.getTranslationX() + view.getWidth() > maxLeftOffset + view.getWidth() + snapThreshold;
                        float animateToX;
                        // The last move's direction picks which test applies; a drag that fails
                        // its test falls back to the end the swipe moved away from.
                        if (swipeDirection < 0) {
                            animateToX = shouldAutoSwipeLeft ? maxLeftOffset : maxRightOffset;
                        } else {
                            animateToX = shouldAutoSwipeRight ? maxRightOffset : maxLeftOffset;
                        }
                        view.animate()
                                .setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator())
                                .translationX(animateToX)
                                .start();
                        // Hands touch interception back to the parent, which was blocked when the
                        // drag began.
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        Timber.d("animateToX=%f shouldAutoSwipeLeft=%s shouldAutoSwipeRight=%s ",
                                animateToX, shouldAutoSwipeLeft, shouldAutoSwipeRight);
                        // The callback reflects the final end: a negative target (open) reports a
                        // left swipe, and any other target reports a right swipe.
                        if (animateToX < 0 && swipeListener != null) {
                            swipeListener.onSwipeLeft();
                        } else if (swipeListener != null) {
                            swipeListener.onSwipeRight();
                        }
                    } else if (clickListener != null) {
                        // A touch that never passed the slop counts as a click; the ripple hotspot
                        // is placed at the touch point before the view is pressed.
                        view.getBackground().setHotspot(event.getX(), event.getY());
                        view.setPressed(true);
                        clickListener.onClick(view);
                    }
                    consumed = true;

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Direction compares with the finger's down position, not the previous move
                    // event.
                    swipeDirection = event.getRawX() > downRawX ? 1 : -1;
                    float newX = event.getRawX() + downX;
                    float diffX = view.getTranslationX() - newX;
                    // Once movement passes the touch slop, the parent is told not to intercept, so
                    // it cannot take over the gesture mid-drag.
                    if (!isDragging && Math.abs(diffX) > touchSlop) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        isDragging = true;
                    }

                    if (isDragging) {
                        // Clamps the position between the open offset and 0, so the view never
                        // moves right of its closed place.
                        view.setTranslationX(Math.max(maxLeftOffset, Math.min(newX, maxRightOffset)));
                    }
                    consumed = true;
                    Timber.d("Action Move direction=%d rawX=%f translationX=%f translationDiff=%f", swipeDirection, event.getRawX(),
                            newX, diffX);
                    break;
                default:
                    break;
            }
            return consumed;
        }
    };

}
