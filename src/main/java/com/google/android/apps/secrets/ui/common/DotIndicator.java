/*
 * Draws one dot per page of an attached ViewPager and enlarges the dot for the current page.
 * attachViewPager registers a page-change listener and calls syncWithAdapter, which rebuilds the
 * dots from the adapter's count and sets the highlight without animation. Later page selections
 * reach highlightPage through the listener and animate the change. The ViewPager must have an
 * adapter before it is attached, and syncWithAdapter must be called again after the page count
 * changes.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 *  Displays small dots representing the scroll location of an associated ViewPager.
 */

public class DotIndicator extends LinearLayout {

  private ViewPager viewPager;
  /**
   * Each dot is 7dp square with a 5dp margin on every side, so it takes 17dp along the row; three
   * pages give a 51dp row.
   */
  private final int dotSize = DisplayUtils.dpToPx(7);
  private final int dotMargin = DisplayUtils.dpToPx(5);

  public DotIndicator(Context context) {
    super(context);
    init();
  }

  private void init() {
    setOrientation(HORIZONTAL);
  }

  public void attachViewPager(ViewPager viewPager) {
    // Removes the listener from any previously attached pager so that pager stops driving these
    // dots.
    detachViewPager();
    this.viewPager = viewPager;
    this.viewPager.addOnPageChangeListener(pageChangeListener);
    syncWithAdapter();
  }

  /**
   * Infers how many dots to draw based on the current PagerAdapter.
   */
  public void syncWithAdapter() {
    PagerAdapter adapter = viewPager.getAdapter();
    if (adapter == null) {
      throw new RuntimeException("Set a PagerAdapter in the ViewPager before attaching it");
    }

    createDots(adapter.getCount());
    highlightPage(viewPager.getCurrentItem(), false);
  }

  public void detachViewPager() {
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(pageChangeListener);
      viewPager = null;
    }
  }

  private void createDots(int count) {

    removeAllViews();

    for (int i = 0; i < count; i++) {
      View dot = createDot();
      addView(dot);
    }
  }

  private View createDot() {
    View view = new View(getContext());
    LayoutParams params = new LayoutParams(dotSize, dotSize);

    params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
    view.setLayoutParams(params);
    view.setBackgroundResource(R.drawable.white_circle);

    return view;
  }

  private void highlightPage(final int position, boolean animate) {

    for (int i = 0; i < getChildCount(); i++) {
      final View child = getChildAt(i);
      if (i == position) {
        animateScale(child, 1.5f, animate);
      } else {
        animateScale(child, 1.0f, animate);
      }
    }
  }

  private void animateScale(View view, float scale, boolean animate) {
    // Returns early when the view already has the target scale, so a page change normally animates
    // only the old and new selected dots.
    if (view.getScaleX() == scale && view.getScaleY() == scale) {
      return;
    }

    if (animate) {
      view.animate().scaleX(scale).scaleY(scale).setDuration(200).start();
    } else {
      view.setScaleX(scale);
      view.setScaleY(scale);
    }
  }


  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
      highlightPage(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }
  };
}
