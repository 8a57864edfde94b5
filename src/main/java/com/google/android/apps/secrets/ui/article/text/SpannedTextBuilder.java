/*
 * Converts model spans into Android character styles (bold, italic or clickable link) and sets
 * each over its start and end offsets in a given Spannable. A link captures whatever click
 * listener is set at the moment it is created, so setLinkClickListener must be called before text
 * is built if those links are to report clicks.
 */
package com.google.android.apps.secrets.ui.article.text;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;

import com.google.android.apps.secrets.data.model2.Span;

import java.util.List;

import timber.log.Timber;

/**
 * Builds Android Spans, such as StyleSpan and LinkSpan, based on the Span model
 * class.
 */
public class SpannedTextBuilder {
    /**
     * Read only when a link span is created, and null until set; links created while it is null
     * carry no listener.
     */
    private LinkSpan.LinkClickListener linkClickListener;

    public SpannedTextBuilder() {
    }

    public void setLinkClickListener(LinkSpan.LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    /**
     * Applies StyleSpan and LinkSpan to the given String based on the contents
     * of spans.
     */
    public Spanned toSpanned(String text, List<Span> spans) {
        SpannableString androidSpan = new SpannableString(text);
        applySpans(androidSpan, spans);
        return androidSpan;
    }

    public void applySpans(Spannable spannable, List<Span> spans) {
        // A null list leaves the text unstyled.
        if (spans == null) {
            return;
        }

        for (Span span : spans) {
            Object androidSpan = createSpan(span);
            if (androidSpan != null) {
                // Offsets come straight from the model. Exclusive at both ends means text inserted
                // at either edge is not styled.
                spannable.setSpan(androidSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private Object createSpan(Span span) {
        CharacterStyle characterStyle = null;
        switch (span.type) {
            case STRONG:
                characterStyle = new StyleSpan(Typeface.BOLD);
                break;
            case EM:
                characterStyle = new StyleSpan(Typeface.ITALIC);
                break;
            case HYPERLINK:
                characterStyle = new LinkSpan(span.data, linkClickListener);
                break;
            default:
                // Unknown types are logged and yield null, which applySpans skips.
                Timber.e("Unknown span type found when converting Span to an Android span");
                break;
        }
        return characterStyle;
    }
}
