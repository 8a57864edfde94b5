/*
 * Turns an ordered list of text blocks into one styled Spanned. Each block's text first gets its
 * inline spans from the shared SpannedTextBuilder. It then gets one whole-block span chosen by its
 * content type: a heading size, a bullet or a numbered marker. Blocks are joined by one or two
 * newlines, depending on the pair of adjacent types. The listIndex field carries the running
 * number for ordered items from block to block, so numbering depends on the order blocks are
 * visited. The context supplies the body text size used for numbered markers.
 */
package com.google.android.apps.secrets.ui.article.text;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.ContentBlock.ContentType;
import com.google.android.apps.secrets.data.model2.Text;

import java.security.InvalidParameterException;
import java.util.List;
import java.util.Locale;

/**
 * Formats a list of Text objects into a Spanned for easy use in an Android View
 * (including spans representing Html like hyperlinks or list items).
 */
public class ArticleTextFormatter {

    private SpannedTextBuilder spanTextBuilder;
    private Context context;
    /**
     * Running number of the current ordered list. Only updateListIndex changes it, and format does
     * not reset it when it starts.
     */
    private int listIndex = 0;

    public ArticleTextFormatter(SpannedTextBuilder spanTextBuilder,
            Context context) {

        this.spanTextBuilder = spanTextBuilder;
        this.context = context;
    }

    public SpannedTextBuilder getSpanTextBuilder() {
        return spanTextBuilder;
    }

    /**
     * Throws InvalidParameterException on a null list, and an empty list yields an empty builder.
     * Blocks must be visited in order because the list numbering is updated as it goes.
     */
    public Spanned format(List<Text> textBlocks, Locale locale) {
        if (textBlocks == null) {
            throw new InvalidParameterException("textBlocks cannot be null");
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < textBlocks.size(); i++) {
            Text block = textBlocks.get(i);
            int nextBlockIdx = i + 1;
            // Looking one block ahead decides the separator. The last block sees null, so no
            // trailing newline is added.
            ContentBlock.ContentType nextBlockContentType = nextBlockIdx < textBlocks.size() ?
                    textBlocks.get(nextBlockIdx).type : null;
            // Must run before applyBlockSpan so an ordered item reads its own, already incremented
            // number: the first ordered item after a reset gets 1.
            updateListIndex(block.type, block.nested);

            SpannableString blockSpannable = new SpannableString(block.text);
            // Inline styles and links are applied before the block span, which then covers the
            // whole block text.
            spanTextBuilder.applySpans(blockSpannable, block.spans);
            applyBlockSpan(blockSpannable, block.type, locale);

            sb.append(blockSpannable);

            if (nextBlockContentType != null) {
                sb.append("\n");
                if (needsBlankLine(block.type, nextBlockContentType)) {
                    sb.append("\n");
                }
            }
        }

        return sb;
    }

    public void setLinkClickListener(LinkSpan.LinkClickListener linkClickListener) {
        spanTextBuilder.setLinkClickListener(linkClickListener);
    }

    private boolean needsBlankLine(ContentType currentType, ContentType nextType) {
        // A paragraph is always followed by a blank line. Any other non-heading type gets one only
        // when the next type differs, and a heading never gets one. Example: LIST_ITEM then
        // LIST_ITEM gives one newline, while LIST_ITEM then PARAGRAPH gives two.
        return currentType == ContentType.PARAGRAPH
            || (!currentType.isHeading() && currentType != nextType);
    }

    private void updateListIndex(ContentType type, boolean isNested) {
        // Ordered items count up. A nested block of another type keeps the count, so the list can
        // continue after it. Any other non-nested block resets the count to 0.
        if (type == ContentType.ORDERED_LIST_ITEM) {
            listIndex++;
        } else if (!isNested) {
            listIndex = 0;
        }
    }

    private void applyBlockSpan(Spannable sb, ContentType blockContentType, Locale locale) {
        // A block with no type keeps only its inline spans.
        if (blockContentType == null) {
            return;
        }

        Object androidBlockSpan = createBlockSpan(blockContentType, locale);
        if (androidBlockSpan != null) {
            // The span covers exactly this block's text and is exclusive at both ends, so later
            // text appended to the builder is not covered.
            sb.setSpan(androidBlockSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private Object createBlockSpan(ContentType contentType, Locale locale) {
        Object blockSpan = null;
        switch (contentType) {
            case HEADING_ONE:
                blockSpan = new HeadingSpan(2.0f);
                break;

            case HEADING_TWO:
                blockSpan = new HeadingSpan(1.5f);
                break;

            case HEADING_THREE:
                blockSpan = new HeadingSpan(1.3f);
                break;

            case LIST_ITEM:
                blockSpan = new BulletSpan();
                break;

            case ORDERED_LIST_ITEM:
                // The marker is measured and drawn at the article body text size, in pixels.
                int contentTextSize = context.getResources()
                        .getDimensionPixelSize(R.dimen.article_content_text_size);
                blockSpan = new NumberedListSpan(listIndex, contentTextSize, locale);
                break;

            // Paragraphs and any other types get no block span, so null is returned and
            // applyBlockSpan skips it.
            default:
                break;
        }
        return blockSpan;
    }
}
