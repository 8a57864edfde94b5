package com.google.android.apps.secrets.helpers;

import android.graphics.Point;
import android.view.View;

/**
 * A class for finding the central point of a view.
 */
public final class ViewCenters {

  /**
   * Gets the center of the passed view on screen. If the view is null, returns (0, 0).
   */
  public static Point getCenterOnScreen(View view) {
    if (view == null) {
      return new Point(0, 0);
    } else {
      int[] point = new int[2];
      view.getLocationOnScreen(point);
      // Uses screen pixels from the top-left corner; integer division rounds down. x 10 with width
      // 101 gives 60.
      int centerX = point[0] + view.getWidth() / 2;
      int centerY = point[1] + view.getHeight() / 2;
      return new Point(centerX, centerY);
    }
  }

}
