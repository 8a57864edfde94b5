/*
 * Leading-margin span that reserves a fixed indent on every line of a bullet item and draws a
 * filled circle in that margin, on the span's first line only.
 */
package com.google.android.apps.secrets.ui.article.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 * Adds a bullet list indent for the lines where this span is present.
 */
public class BulletSpan implements LeadingMarginSpan {
    
    /**
     * Pixel sizes are converted from dp once, when the class loads.
     */
    private static final int BULLET_INDENT = DisplayUtils.dpToPx(10);
    private static final int BULLET_RADIUS = DisplayUtils.dpToPx(3);
    private static final int BULLET_GAP = DisplayUtils.dpToPx(5);

    private int radius;
    private int indent;
    private int gap;
    
    public BulletSpan() {
        radius = BULLET_RADIUS;
        indent = BULLET_INDENT;
        gap = BULLET_GAP;
    }
    
    @Override
    public int getLeadingMargin(boolean first) {
        // The width is the same for every line so wrapped lines align with the first: diameter
        // plus indent plus gap, roughly 6 + 10 + 5 = 21dp.
        return 2 * radius + indent + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir,
                                  int top, int baseline, int bottom, CharSequence s, int start,
                                  int end, boolean first, Layout layout) {
        Spanned spanned = (Spanned) s;
        // Only the line where the span starts gets a bullet, and continuation lines keep just the
        // empty margin.
        if (spanned.getSpanStart(this) == start) {
            Paint.Style originalStyle = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);

            Paint.FontMetrics fm = paint.getFontMetrics();
            // The centre sits radius plus gap away from x in the paragraph direction, so it
            // mirrors for right-to-left text. Vertically it is halfway between the line top and
            // the baseline plus the font's bottom.
            canvas.drawCircle(x + dir * (radius + gap), (top + baseline + fm.bottom) / 2f, radius, paint);

            // Restores the style because the same paint goes on to draw the line's text.
            paint.setStyle(originalStyle);
        }
    }
}
