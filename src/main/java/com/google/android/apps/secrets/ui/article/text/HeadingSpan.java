package com.google.android.apps.secrets.ui.article.text;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 * Customizes headings text by resizing them and adding extra space between them
 * and the next line.
 */
public class HeadingSpan extends RelativeSizeSpan implements LineHeightSpan {
    private static final int EXTRA_DESCENT = DisplayUtils.dpToPx(6);

    private int extraDescent;

    /**
     * The proportion multiplies the text size, so 2.0 doubles it.
     */
    public HeadingSpan(float proportion) {
        super(proportion);
        extraDescent = EXTRA_DESCENT;
    }

    /**
     * This is called for every line the span covers, so each line of a wrapped heading gets the
     * extra descent.
     */
    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                             Paint.FontMetricsInt fm) {
        fm.descent += extraDescent;
    }
}
