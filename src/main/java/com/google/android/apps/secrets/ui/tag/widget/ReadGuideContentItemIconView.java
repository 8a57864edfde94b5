/*
 * Draws a round status marker whose color comes from setColor. setCompleted chooses between a
 * filled circle carrying a white check bitmap and a stroked ring. Until setCompleted is called,
 * nothing beyond the base image view is drawn. onMeasure squares the view and pads it by the
 * stroke width on each side, and both draw methods center on the view's midpoint.
 */
package com.google.android.apps.secrets.ui.tag.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 * Circle View with small check icon in the center if the content is completed
 * Otherwise will be just a stroked circle view
 */
public class ReadGuideContentItemIconView extends AppCompatImageView {

    private Paint paint;
    private int color = Color.DKGRAY;
    /**
     * Converted to pixels once, when the class loads.
     */
    private final static int strokeWidth = DisplayUtils.dpToPx(2);
    private Bitmap checkBitmap;
    /**
     * Null means unset, which makes onDraw skip the circle.
     */
    private Boolean completed = null;

    public ReadGuideContentItemIconView(Context context) {
        super(context);
        init();
    }

    public ReadGuideContentItemIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReadGuideContentItemIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        // The check bitmap is rendered once here and reused on every completed draw.
        checkBitmap = getCheckImageBitmap();
    }

    public void setColor(String hexColor) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string; the color
        // reaches the paint only in onDraw.
        color = Color.parseColor(hexColor);
        invalidate();
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
        // Only the paint style changes here; onDraw then picks the matching draw method.
        if (this.completed) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //forcing to be always a square
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Takes the larger side and adds a stroke width per side. Example: stroke 4 px and
        // measured 40 x 30 give 40 + 8 = 48 for both sides.
        int size = measuredWidth >= measuredHeight ? measuredWidth : measuredHeight;
        size += (int) (paint.getStrokeWidth() * 2);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(color);
        if (completed != null) {
            if (completed) {
                drawCompleted(canvas);
            } else {
                drawIncomplete(canvas);
            }
        }
    }

    private void drawCompleted(Canvas canvas) {
        // The filled circle spans the full width, and the check bitmap is offset by half its own
        // size so it sits centered.
        canvas.drawCircle(getWidth()/2, getHeight()/2, getWidth()/2, paint);
        canvas.drawBitmap(checkBitmap, getWidth() / 2 - checkBitmap.getWidth() / 2, getHeight() / 2 - checkBitmap.getHeight() / 2, new Paint());
    }

    private void drawIncomplete(Canvas canvas) {
        // A stroke straddles its path, so the radius shrinks by half a stroke to keep the ring
        // inside the view; width 48 and stroke 4 give radius 22 and an outer edge at 24.
        canvas.drawCircle(getWidth()/2, getHeight()/2, (getWidth()-paint.getStrokeWidth()) / 2f, paint);
    }

    // Creates a small bitmap with a check icon in white color
    private Bitmap getCheckImageBitmap() {
        Drawable drawable = getResources().getDrawable(R.drawable.ic_check_white_24dp, null);
        // The bitmap takes the drawable's intrinsic size, so the check is drawn unscaled.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
