/*
 * Vertical compound view that shows an article's title followed by text blocks and images, in the
 * order they are added. Text views are inflated from a shared layout and have clickable links.
 * Images are sized by their aspect ratio, capped in width and loaded by Glide. An optional link
 * colour is stored so it reaches text views already added as well as those added later.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.common.AspectRatioImageView;

/**
 * Custom view to render the content for an Article (title, text, images).
 */
public class ArticleContentView extends LinearLayout {
    @BindView(R.id.text_title)
    TextView mTextTitle;

    /**
     * Null means no link colour has been set, so text views keep the colour from their layout.
     */
    private Integer linkTextColor = null;

    public ArticleContentView(Context context) {
        super(context);
        init();
    }

    public ArticleContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArticleContentView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_article_content, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String title) {
        mTextTitle.setText(title);
        // Setting a title also forces the title view visible.
        mTextTitle.setVisibility(View.VISIBLE);
    }

    public void addSpannedText(Spanned spanned) {
        TextView textView = createTextView(spanned);
        // Appended after existing children, so call order is display order.
        addView(textView);
    }

    public void addImage(Image image) {
        ImageView imageView = createImageView(image);
        addView(imageView);
    }

    /**
     * Sets the color of links inside the Article.
     */
    public void setLinkTextColor(int color) {
        this.linkTextColor = color;
        applyLinkTextColor();
    }

    private void applyLinkTextColor() {
        if (linkTextColor != null) {
            // Only direct children that are TextViews are recoloured.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setLinkTextColor(linkTextColor);
                }
            }
        }
    }

    private TextView createTextView(Spanned spanned) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        TextView contentTextView = (TextView) inflater
                .inflate(R.layout.article_content_text_view, this, false);

        // Needed for link spans in the text to respond to taps.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        if (linkTextColor != null) {
            contentTextView.setLinkTextColor(linkTextColor);
        }

        contentTextView.setText(spanned);

        return contentTextView;
    }

    private ImageView createImageView(Image image) {
        // The height follows the model's aspect ratio, whatever width the layout gives.
        float aspectRatio = image.dimensions.getAspectRatio();

        AspectRatioImageView imageView = new AspectRatioImageView(getContext(), aspectRatio, 1);

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Limit the image width to 240dp, or to the image's own width if
        // that is smaller.
        imageView.setMaxWidth(DisplayUtils.dpToPx((int) Math.min(image.dimensions.width, 240.0F)));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Bottom margin matches the article content padding, separating the image from the next
        // block.
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(
                R.dimen.article_content_padding));
        imageView.setLayoutParams(params);

        Glide.with(getContext())
                .load(image.url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        return imageView;
    }
}
