/*
 * Leading-margin span for ordered list items. It keeps its own Paint sized to the body text and
 * reserves a margin wide enough for a two-digit marker. On the span's first line it draws the item
 * number followed by a period, or preceded by one on right-to-left lines. The margin width is
 * fixed at construction, while colour and text locale are copied from the layout's paint each time
 * it draws.
 */
package com.google.android.apps.secrets.ui.article.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.google.android.apps.secrets.helpers.DisplayUtils;

import java.util.Locale;

/**
 * Adds a numbered list indent for the lines where this span is present.
 */
public class NumberedListSpan implements LeadingMarginSpan {

    private static final int TRAILING_GAP = DisplayUtils.dpToPx(5);
    private static final int LEADING_GAP = DisplayUtils.dpToPx(5);

    /**
     * A separate paint, so drawing the marker never changes the paint the layout uses for the
     * item's text.
     */
    private Paint paint;
    private int number;
    private int leadingGap;
    private int trailingGap;
    private float numberWidth;
    private Locale locale;

    public NumberedListSpan(int number, float textSize, Locale locale) {
        leadingGap = LEADING_GAP;
        trailingGap = TRAILING_GAP;
        configure(number, textSize, locale);
    }

    private void configure(int number, float textSize, Locale locale) {
        this.number = number;
        this.locale = locale;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        // Use 10 as a sample number to calculate the width of the
        // content being drawn, assuming numbers of at most two digits.
        numberWidth = paint.measureText(String.format(locale,"%d.", 10));
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Every line and every number gets the same width, so wrapped lines and items up to two
        // digits align. The width is 5dp, plus the measured width of "10.", plus 5dp.
        return leadingGap + Math.round(numberWidth) + trailingGap;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline,
            int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

        Spanned spanned = (Spanned) text;

        // Only draw the number on the first line of the span.
        if (spanned.getSpanStart(this) == start) {
            // The marker follows the current text colour and locale of the surrounding line.
            this.paint.setColor(paint.getColor());
            this.paint.setTextLocale(paint.getTextLocale());

            int textContentX;
            String content;
            // dir is negative for right-to-left paragraphs. There the marker is placed to the left
            // of x by its own measured width plus the leading gap.
            if (dir >= 0) {
                content = String.format(locale,"%d.", number);
                textContentX = x + leadingGap;
            } else {

                content = String.format(locale,".%d", number);
                textContentX = x - leadingGap - Math.round(this.paint.measureText(content));
            }

            // Drawn on the first line's baseline so the number lines up with the item text.
            canvas.drawText(content, textContentX, baseline, this.paint);
        }
    }
}
