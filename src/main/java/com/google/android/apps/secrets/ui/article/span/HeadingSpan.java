/*
 * Enlarges text by a relative size factor and, as a line height span, adds a fixed padding to the
 * descent of each line it covers, which makes those lines taller; the padding is 6 dp, converted
 * to pixels once.
 */
package com.google.android.apps.secrets.ui.article.span;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;

import com.google.android.apps.secrets.helpers.DisplayUtils;

public class HeadingSpan extends RelativeSizeSpan implements LineHeightSpan {

    private static final int defaultDescentPadding = DisplayUtils.dpToPx(6);
    private int descentPadding = defaultDescentPadding;

    public HeadingSpan(float size) {
        super(size);
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v,
                             Paint.FontMetricsInt fm) {
        fm.descent += descentPadding;
    }
}
