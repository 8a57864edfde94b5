/*
 * Builds the placeholder shown for empty tag content. Each constructor first settles the
 * background theme from an argument, from XML attributes, or from the default dark value. init
 * then inflates the layout, binds the text view and applies the theme, and setBackgroundTheme
 * later switches the theme and repaints at once.
 */
package com.google.android.apps.secrets.ui.tag.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;

/**
 * A View to show when a Tag is empty, with a dark or light background theme
 */
public class EmptyTagContentView extends LinearLayout {

    // view injections
    @BindView(R.id.text_empty_tag)
    TextView mEmptyTagText;

    /**
     * 0 selects dark and 1 light; updateBackground ignores any other value, leaving the previous
     * colors.
     */
    private int backgroundTheme = 0;

    public EmptyTagContentView(Context context) {
        super(context);
        init();
    }

    public EmptyTagContentView(Context context, int theme) {
        super(context);
        this.backgroundTheme = theme;
        init();
    }

    public EmptyTagContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before init so the first updateBackground already uses the XML
        // theme.
        readAttributes(attrs);
        init();
    }

    @TargetApi(21)
    public EmptyTagContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        init();
    }

    @TargetApi(21)
    public EmptyTagContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        init();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.EmptyTagContentView,
                0, 0);

        try {
            // Reads the first attribute of the styleable, falling back to dark (0) when unset; the
            // finally block recycles the array even if reading throws.
            backgroundTheme = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    private void init() {
        // The fixed tag lets other code find this view by tag.
        setTag("TAG_EMPTY_TAG_CONTENT");
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(getContext()).inflate(R.layout.view_empty_tag_content, this);
        // Binding must come before updateBackground, which writes to mEmptyTagText.
        ButterKnife.bind(this);
        updateBackground();
    }

    public void setBackgroundTheme(int theme) {
        backgroundTheme = theme;
        updateBackground();
    }

    private void updateBackground() {
        switch (backgroundTheme) {
            case 0: // dark
                setBackgroundResource(R.color.slate_gray);
                mEmptyTagText.setTextColor(Color.WHITE);
                break;
            case 1: // light
                setBackgroundResource(R.color.white);
                mEmptyTagText.setTextColor(Color.BLACK);
                break;
        }
    }

}
