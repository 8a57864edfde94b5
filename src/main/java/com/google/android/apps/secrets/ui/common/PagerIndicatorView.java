/*
 * Draws a row of small dots, one per page of a ViewPager's adapter, with the current page's dot
 * scaled to 1.5 times normal size. setViewPager first detaches any previous pager, passes the
 * shared change listener to the new one and rebuilds the dots. refreshDots recreates the dots from
 * the adapter count and marks the current item without animation.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.secrets.util.DimenUtils;

public class PagerIndicatorView extends LinearLayout {

    private final int dotSize = DimenUtils.dpToPx(7);
    private final int dotMargin = DimenUtils.dpToPx(5);
    private ViewPager viewPager;

    /**
     * One listener instance, built with this view, is passed to the pager in both setViewPager and
     * detachViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public PagerIndicatorView(Context context) {
        super(context);
        init();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PagerIndicatorView(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        detachViewPager();
        this.viewPager = viewPager;
        this.viewPager.a(pageChangeListener);
        refreshDots();
    }

    /**
     * Needs a pager set first and an adapter on that pager, otherwise it throws; call it again
     * after the page count changes so the number of dots matches.
     */
    public void refreshDots() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new RuntimeException("Set a PagerAdapter in the ViewPager before attaching it");
        }

        buildDots(adapter.getCount());
        selectPage(viewPager.getCurrentItem(), false);
    }

    public void detachViewPager() {
        if (null != viewPager) {
            viewPager.b(pageChangeListener);
            viewPager = null;
        }
    }

    private void buildDots(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(createDot());
        }
    }

    private View createDot() {
        View dot = new View(getContext());
        LayoutParams lp = new LayoutParams(dotSize, dotSize);
        lp.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
        dot.setLayoutParams(lp);
        dot.setBackgroundResource(2130837704);

        return dot;
    }

    /**
     * Example: with 4 dots and position 2, dot 2 goes to scale 1.5 and dots 0, 1 and 3 go to 1; a
     * position outside the range leaves every dot at 1.
     */
    final void selectPage(int position, boolean animate) {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (i == position) {
                scaleDot(v, 1.5f, animate);
            } else {
                scaleDot(v, 1f, animate);
            }
        }
    }

    private void scaleDot(View view, float scale, boolean animate) {
        // Dots already at the target scale are skipped, so no animation restarts on them.
        if (view.getScaleX() != scale || view.getScaleY() != scale) {
            if (animate) {
                view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
            } else {
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }
}
