package com.google.android.apps.secrets.ui.common;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration used to display dividers between a grid of items in a
 * {@link RecyclerView}.
 * <p>
 * This class is usually used in conjunction with a {@link GridLayoutManager} in a RecyclerView.
 * See {@link #GridItemDecoration(Drawable, Drawable, boolean)} for more info.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable horizontalDivider;
    private Drawable verticalDivider;

    private boolean reverse = false;

    /**
     * Default constructor which assigns the drawables used for horizontal and vertical dividers.
     * <p>
     * Vertical dividers are drawn along the right edge of an item. Passing {@code true} to
     * {@code reverse} skips them for items in the first column, passing {@code false} skips them
     * for items in the last column.
     */
    public GridItemDecoration(Drawable horizontalDivider, Drawable verticalDivider,
                              boolean reverse) {
        this.horizontalDivider = horizontalDivider;
        this.verticalDivider = verticalDivider;
        this.reverse = reverse;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every visible child gets a horizontal divider; the vertical one depends on its span
        // position.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            drawHorizontalDivider(c, child);
            drawVerticalDivider(c, parent, child);
        }
    }

    private void drawHorizontalDivider(Canvas c, View child) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

        // The divider starts below the child's bottom margin and is as tall as the drawable's
        // intrinsic height.
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top + horizontalDivider.getIntrinsicHeight();

        int left = child.getLeft();
        int right = child.getRight();

        horizontalDivider.setBounds(left, top, right, bottom);
        horizontalDivider.draw(c);

    }

    private void drawVerticalDivider(Canvas c, RecyclerView parent, View child) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            int maxSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // With maxSpanCount of 1 or less, no vertical dividers are drawn.
            if (maxSpanCount > 1) {
                if (child.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
                    GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)
                            child.getLayoutParams();
                    // Items whose span size equals maxSpanCount get no vertical divider.
                    if (layoutParams.getSpanSize() != maxSpanCount) {
                        // With maxSpanCount 3, reverse skips items where the span index is 0;
                        // otherwise it skips items where it is 2.
                        if ((reverse && layoutParams.getSpanIndex() != 0)
                                || (!reverse && layoutParams.getSpanIndex() + 1 != maxSpanCount)) {

                            int top = child.getTop();
                            int bottom = child.getBottom();

                            // The divider sits inside the child's right edge, over its last pixels
                            // rather than in the gap.
                            int left = child.getRight() - verticalDivider.getIntrinsicWidth();
                            int right = child.getRight();

                            verticalDivider.setBounds(left, top, right, bottom);
                            verticalDivider.draw(c);
                        }
                    }
                }
            }
        }

    }


}
