package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple layout which arranges its child views from left to right. When there is not enough
 * width to place the next child on the current row, a new row is started. Rows can optionally be
 * centered horizontally.
 */
public class FlowLayout extends ViewGroup {

    /**
     * All three generate methods return FlowLayoutParams, which is what checkLayoutParams accepts
     * and what onMeasure and onLayout cast to.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return createDefaultLayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet params) {
        return createLayoutParams(params);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Only width and height are copied from the given params.
        return createLayoutParams(layoutParams);
    }

    private static final int ALIGNMENT_START = 0;
    /**
     * These values match attribute index 0; any other value lays rows out like start alignment.
     */
    private static final int ALIGNMENT_CENTER = 1;

    private int alignment = ALIGNMENT_START;

    /**
     * Holds the indices of the children in the row currently being built, so shiftRow can move
     * just those.
     */
    private List<Integer> rowChildIndices;

    public FlowLayout(Context context) {
        super(context);
        initChildIndices();
    }

    public FlowLayout(Context context, int alignment) {
        super(context);
        this.alignment = alignment;
        initChildIndices();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildIndices();
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildIndices();
        readAttributes(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initChildIndices();
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
        try {
            alignment = typedArray.getInt(0, ALIGNMENT_START);
        } finally {
            typedArray.recycle();
        }
    }

    private void initChildIndices() {
        rowChildIndices = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the right padding is subtracted, because the left padding is already the starting
        // position. For example, a 400 px spec with 16 px padding gives 384, so a row has 368 px
        // starting at 16.
        int contentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int maxRowWidth = 0;

        // y holds the horizontal position and x the vertical one; they start at (left, top).
        int y = getPaddingLeft();
        int x = getPaddingTop();
        int maxHeight = 0; // Max height in this row.

        int childWidth;
        boolean hasSplit = false;

        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            FlowLayoutParams childParams = (FlowLayoutParams) child.getLayoutParams();
            childWidth = child.getMeasuredWidth();

            // Determine if this child extends past the content width.
            if (y + childWidth > contentWidth) {
                // This child should be shifted to a new row.
                x += maxHeight;
                // Here y is the right edge of the row just finished, including the left padding.
                maxRowWidth = Math.max(maxRowWidth, y);
                if (alignment == ALIGNMENT_CENTER) {
                    // For example, contentWidth 384 and a row ending at 300 shift that row right
                    // by 42.
                    int center = centerOffset(contentWidth, y);
                    if (center > 0) {
                        shiftRow(center);
                    }
                }
                y = getPaddingLeft();
                maxHeight = 0;
                hasSplit = true;

                // If we're on a new line, setup a place to store indices for this child.
                rowChildIndices.clear();
            } else {
                // hasSplit only records whether the most recent child started a row.
                hasSplit = false;
            }
            // Every child is added here, so the list is non-empty after the loop whenever there is
            // at least one child.
            rowChildIndices.add(i);

            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            // Positions are stored in the layout params and read back in onLayout.
            childParams.left = y;
            childParams.top = x;
            // Advance the horizontal position by the width of the child.
            y += childWidth;
        }

        // Finish the last row, centering it when needed.
        if (!hasSplit || !rowChildIndices.isEmpty()) {
            maxRowWidth = Math.max(maxRowWidth, y);
            if (alignment == ALIGNMENT_CENTER) {
                int center = centerOffset(contentWidth, y);
                if (center > 0) {
                    shiftRow(center);
                }
            }
            // Cleared so the next measure pass starts with an empty row.
            rowChildIndices.clear();
        }

        // Width is the widest row's right edge plus right padding; height is the last row's top
        // plus its tallest child plus bottom padding.
        y = maxRowWidth + getPaddingRight();
        x += maxHeight + getPaddingBottom();
        // resolveSize lets an EXACTLY or AT_MOST spec override these sizes.
        setMeasuredDimension(resolveSize(y, widthMeasureSpec), resolveSize(x, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            FlowLayoutParams childParams = (FlowLayoutParams) child.getLayoutParams();
            // Offsets are relative to this layout, so the l and t arguments are not needed.
            child.layout(childParams.left, childParams.top,
                    childParams.left + child.getMeasuredWidth(),
                    childParams.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    protected FlowLayoutParams createDefaultLayoutParams() {
        return new FlowLayoutParams(FlowLayoutParams.WRAP_CONTENT, FlowLayoutParams.WRAP_CONTENT);
    }

    public FlowLayoutParams createLayoutParams(AttributeSet attrs) {
        return new FlowLayoutParams(getContext(), attrs);
    }

    protected FlowLayoutParams createLayoutParams(ViewGroup.LayoutParams params) {
        return new FlowLayoutParams(params.width, params.height);
    }

    private int centerOffset(int parentWidth, int currentWidth) {
        // The absolute value keeps the offset non-negative. For example, (384 - 300) / 2 = 42.
        return Math.abs(parentWidth - currentWidth) / 2;
    }

    private void shiftRow(int xShift) {
        // Shift each of the views in the current row by xShift by advancing the left position
        // stored in their layout params.
        for (int j = 0; j < rowChildIndices.size(); j++) {
            FlowLayoutParams orphanedParams = (FlowLayoutParams) getChildAt(rowChildIndices.get(j)).getLayoutParams();
            // Stored left positions are shifted in place, so this must run during measure, before
            // onLayout reads them.
            orphanedParams.left += xShift;
        }
    }

    public static class FlowLayoutParams extends LayoutParams {

        public int left;
        public int top;

        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

    }
}
