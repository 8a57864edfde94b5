package com.google.android.apps.secrets.ui.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration for a RecyclerView to add a uniform spacing around each item.
 */

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

  private final int topSpacing;
  private final int bottomSpacing;
  private int horizontalInset;

  /**
   * Creates a new {@link ItemSpacingDecoration}.
   *
   * @param spacing The spacing between each side of each item.
   */
  public ItemSpacingDecoration(int spacing, int topSpacing, int bottomSpacing) {
    // Half goes to each item side and half to parent padding. Spacing 16 gives 8+8 between items
    // and 8+8 at edges; odd values lose 1.
    this.horizontalInset = spacing / 2;
    this.topSpacing = topSpacing;
    this.bottomSpacing = bottomSpacing;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

    // Padding is only touched when it differs, so repeated offset passes leave it alone.
    if (parent.getPaddingLeft() != horizontalInset) {
      parent.setPadding(
          horizontalInset, parent.getPaddingTop(), horizontalInset, parent.getPaddingBottom());
      // Lets items draw and scroll into the padding area.
      parent.setClipToPadding(false);
    }

    outRect.top = topSpacing;
    outRect.bottom = bottomSpacing;
    outRect.left = horizontalInset;
    outRect.right = horizontalInset;
  }
}
