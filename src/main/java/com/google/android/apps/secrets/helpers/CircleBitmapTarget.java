package com.google.android.apps.secrets.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

import com.google.android.apps.secrets.R;

/**
 * Bitmap target which wraps the loaded bitmap in a rounded drawable, optionally
 * cropped to a circle with a border.
 *
 */
public class CircleBitmapTarget extends BitmapImageViewTarget {
  private boolean circleCrop = false;

  private Integer borderColor = null;
  private Integer borderWidth = null;

  /**
   * Constructor that sets the ImageView the loaded bitmap should be given to.
   */
  public CircleBitmapTarget(ImageView view, boolean circleCrop, Integer borderColor, Integer borderWidth) {
    super(view);
    this.circleCrop = circleCrop;
    this.borderColor = borderColor;
    this.borderWidth = borderWidth;
  }

  /**
   * Constructor that sets the ImageView the loaded bitmap should be given to.
   */
  public CircleBitmapTarget(ImageView view) {
    this(view, false);
  }

  /**
   * Constructor that sets the ImageView the loaded bitmap should be given to.
   */
  public CircleBitmapTarget(ImageView view, boolean circleCrop) {
    // Passes R.color.accent and 4 dp. borderColor is used as a color resource id, not as an ARGB
    // value.
    this(view, circleCrop, R.color.accent, 4);
  }

  @Override
  protected void setResource(Bitmap resource) {
    if (!circleCrop) {
      RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(
          view.getContext().getResources(), resource);
      rounded.setCircular(true);
      view.setImageDrawable(rounded);
    } else {
      // Default to thick brand color border.
      borderColor = borderColor != null ? borderColor : R.color.accent;
      borderWidth = borderWidth != null ? borderWidth : 4;

      // Crop to circle, add border
      int bitmapWidth = resource.getWidth();
      int bitmapHeight = resource.getHeight();
      // The border width is doubled before conversion: 4 dp at density 2.0 gives dpToPx(8) = 16
      // px.
      int widthPx = DisplayUtils.dpToPx(borderWidth * 2);

      int radius = Math.min(bitmapWidth, bitmapHeight) / 2;

      // resizing
      int bitmapSide = Math.min(bitmapWidth, bitmapHeight) + widthPx/2;
      // Example: a 200x300 bitmap with a 16 px border gives radius 100 and a 208 px square canvas.
      Bitmap canvasBitmap = Bitmap.createBitmap(bitmapSide, bitmapSide, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(canvasBitmap);
 
      // Centres the bitmap on the canvas. For 200x300 on 208 it draws at (4, -46), so the extra
      // height is cut evenly from the top and bottom.
      canvas.drawBitmap(resource, (bitmapSide - bitmapWidth) / 2f, (bitmapSide - bitmapHeight) / 2f, null);
 
      // adding border
      Paint borderPaint = new Paint();
      borderPaint.setStyle(Paint.Style.STROKE);
      borderPaint.setStrokeWidth(widthPx);
      borderPaint.setColor(ContextCompat.getColor(
          view.getContext(), borderColor));

      // The canvas is square, so its width serves as both centre coordinates. The stroke is
      // centred on the circle's edge, so its outer half falls off the canvas.
      canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, bitmapSide / 2, borderPaint);

      // rounded drawable with the corner radius of half the bitmap side
      RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(
          view.getContext().getResources(), canvasBitmap);
      rounded.setCornerRadius(radius);
      rounded.setAntiAlias(true);
      view.setImageDrawable(rounded);
    }
  }
}
