/*
 * Holds one text block's string, its spans and its nesting flag; the block's kind comes from
 * ContentBlock.
 */
package com.google.android.apps.secrets.data.model2;

import java.util.List;

/**
 * A text block: a paragraph, heading or list item, with its inline spans. nested marks a list
 * item inside another list.
 */
public class Text extends ContentBlock {

    public String text;
    public List<Span> spans;
    public boolean nested;
}
