/*
 * Adds RecyclerView item decorations that keep content in a centred column of 548dp, converted by
 * DisplayUtils.dpToPx, when DisplayUtils.isScreenWidthAtLeast(context, 600) holds.
 * applyContentPadding insets each item horizontally to centre that column. addDividers draws a
 * divider under each visible child across the same column, or falls back to a full-width
 * DividerItemDecoration on narrower screens. Both use the same column width, so using them
 * together keeps dividers aligned with the padded items.
 */
package com.google.android.apps.secrets.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.common.DividerItemDecoration;

public class ListDecorations {

  public static void applyContentPadding(final RecyclerView recyclerView, final Context context) {
    if (DisplayUtils.isScreenWidthAtLeast(context, 600)) {
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);
          // For example, a parent 1200px wide with a 1096px column (548 at density 2) gives each
          // side (1200 - 1096) / 2 = 52px. A parent narrower than the column gives a negative
          // value, clamped to 0. The value is recomputed per item from the parent's current width,
          // so it follows width changes on relayout.
          int sidePadding = (parent.getWidth() - DisplayUtils.dpToPx(548)) / 2;
          sidePadding = Math.max(0, sidePadding);
          outRect.set(sidePadding, 0, sidePadding, 0);
        }
      });
    }
  }

  public static void addDividers(final RecyclerView recyclerView, Context context) {
    Resources r = context.getResources();
    // Loaded once and shared by every onDraw call, with its bounds reset before each draw.
    final Drawable divider = r.getDrawable(R.drawable.list_item_divider, context.getTheme());

    if (DisplayUtils.isScreenWidthAtLeast(context, 600)) {
      // on wide screens the dividers only span the centered content width
      recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
          // we want to place the dividers according to the max content width
          int availableWidthPx = parent.getWidth();
          int contentWidthPx = DisplayUtils.dpToPx(548);

          // width of the padding on one side
          int sidePadding = Math.max(0, (availableWidthPx - contentWidthPx) / 2);

          final int left = sidePadding;
          final int right = sidePadding + contentWidthPx;

          final int childCount = parent.getChildCount();
          // Only attached children are drawn, so dividers follow what is on screen. Each divider
          // starts just below the child's bottom margin and is as tall as the drawable's intrinsic
          // height.
          for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
          }
        }
      });
    } else {
      recyclerView.addItemDecoration(new DividerItemDecoration(divider));
    }
  }
}
