/*
 * A plain text string paired with the spans that style or link parts of it.
 */
package com.google.android.apps.secrets.data.model2;

import java.util.List;

/**
 * Text with inline spans.
 */
public class RichText {

    public String text;
    public List<Span> spans;
}
