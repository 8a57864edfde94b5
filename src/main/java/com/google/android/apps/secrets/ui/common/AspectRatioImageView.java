package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.google.android.apps.secrets.R;

/**
 * Simple ImageView which constrains itself on either width or height while preserving a fixed
 * aspect ratio.
 */
public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Defaults apply when the plain constructor is used: a 16:9 ratio with width driving height
     * (mode 1).
     */
    private float aspectRatio = 16f / 9f;
    private int measurementMode = 1;

    /**
     * Constructor called when creating an ImageView programmatically.
     */
    public AspectRatioImageView(Context context) {
        super(context);
    }

    /**
     * Constructor for when creating an ImageView programmatically and defining custom behavior.
     */
    public AspectRatioImageView(Context context, float aspectRatio, int measurementMode) {
        super(context);
        this.aspectRatio = aspectRatio;
        this.measurementMode = measurementMode;
    }

    /**
     * Constructor called from the inflation process when defining an ImageView in XML.
     */
    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * @see AspectRatioImageView#AspectRatioImageView(Context, AttributeSet)
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * Reads in any attributes specified in XML for the AspectRatioImageView.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, 0, 0);
        try {
            // Attribute index 1 is the ratio and index 0 the mode. The fallbacks match the field
            // defaults, so an XML view without these attributes sizes like one built in code.
            aspectRatio = a.getFloat(1, 16f / 9f);
            measurementMode = a.getInteger(0, 1);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, so the measured width or height already respects the spec
        // before one side is recomputed from the other.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        switch (measurementMode) {
            case 0:
                height = getMeasuredHeight();
                if (height > getMaxHeight()) {
                    height = getMaxHeight();
                }
                // Mode 0 keeps the height, capped at the max height, and derives the width. For
                // example, a height of 180 at 16/9 gives a width of 320. The cast truncates.
                width = (int) (height * aspectRatio);
                break;
            case 1:
                width = getMeasuredWidth();
                if (width > getMaxWidth()) {
                    width = getMaxWidth();
                }
                // Mode 1 keeps the width, capped at the max width. For example, a width of 320 at
                // 16/9 gives 180.
                height = (int) (width / aspectRatio);
                break;
            default:
                // An unknown mode is only detected here, at measure time, not when it is set.
                throw new RuntimeException("Unknown measurement");
        }
        setMeasuredDimension(width, height);
    }
}
