/*
 * Compound view that lists an article's action items as rows, plus a share button that forwards
 * clicks to an optional listener. Each row holds a numbered circle or a coloured dot, followed by
 * the styled action text. Every constructor inflates the layout and binds the share button and
 * item container, so those fields exist before any other call. One colour is kept in a field and
 * used for views created later. setColor also pushes it to the share button, the cached dot
 * drawable and existing rows. itemCount grows with every item of either type, so bullet rows count
 * toward the numbers shown.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model2.ListBlock.ListType;
import com.google.android.apps.secrets.helpers.DisplayUtils;

/**
 * Custom view to render the action items for an Article.
 */
public class ArticleActionPlanView extends LinearLayout {
    /**
     * Pixel sizes are converted from dp once, when the class loads.
     */
    private static final int ROW_PADDING = DisplayUtils.dpToPx(8);
    private static final int TEXT_PADDING = DisplayUtils.dpToPx(16);
    private static final int ICON_SIZE = DisplayUtils.dpToPx(20);

    /**
     * Counts every added item, bullet rows included. A numbered row shows the count after
     * incrementing, so a numbered first item shows 1, but a numbered item after two bullets shows
     * 3.
     */
    private int itemCount = 0;
    /**
     * Created lazily and shared by every dot icon, so recolouring this one drawable updates all
     * dots at once.
     */
    private ShapeDrawable dotDrawable;
    private ShareListener shareListener;
    /**
     * Black until setColor is called.
     */
    private int color = Color.BLACK;

    @BindView(R.id.text_share_actions)
    TextView mShareButton;

    @BindView(R.id.layout_action_items)
    LinearLayout mActionItemsLayout;

    public interface ShareListener {
        /**
         * Will be called if the View is intended to be shared by the user.
         */
        void onShare();
    }

    public ArticleActionPlanView(Context context) {
        super(context);
        init();
    }

    public ArticleActionPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArticleActionPlanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArticleActionPlanView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_article_action,
                this);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.text_share_actions)
    public void shareActions() {
        // With no listener set, the click is ignored.
        if (shareListener != null) {
            shareListener.onShare();
        }
    }

    /**
     * Sets the color associated with the ActionView.
     */
    public void setColor(int color) {
        this.color = color;
        // Applies to views already added as well as those created afterwards.
        applyColor();
    }

    public void addActionItem(ListType listType, Spanned actionText) {
        itemCount++;
        RelativeLayout row = createRowLayout();

        View listItemView;

        // listType must be non-null. NUMBER gets a numbered circle, and every other type gets a
        // dot.
        if (listType.equals(ListType.NUMBER)) {
            TextView textView = createNumberView();
            textView.setText(String.valueOf(itemCount));
            listItemView = textView;
        } else {
            listItemView = createIconView();
        }

        // The generated id is what the text view's END_OF rule refers to.
        listItemView.setId(View.generateViewId());

        TextView actionTextView = createTextView();
        actionTextView.setText(actionText);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) row
                .getLayoutParams();
        // Places the text after the marker and centres it vertically in the row.
        layoutParams.addRule(RelativeLayout.END_OF, listItemView.getId());
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionTextView.setLayoutParams(layoutParams);

        row.addView(listItemView);
        row.addView(actionTextView);

        // Rows are appended below earlier ones, so call order is display order.
        mActionItemsLayout.addView(row);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    private TextView createNumberView() {
        CircleView textView = new CircleView(getContext());
        // 20sp number centred in the circle, in the current colour. Later colour changes reach it
        // through the CircleView check in applyColorRecursively.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(color);
        return textView;
    }

    private ImageView createIconView() {
        ImageView iconView = new ImageView(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ICON_SIZE,
                ICON_SIZE);
        iconView.setLayoutParams(layoutParams);
        // Every dot icon shares the same cached drawable.
        iconView.setImageDrawable(getDotDrawable());
        return iconView;
    }

    private TextView createTextView() {
        TextView actionTextView = new TextView(getContext());
        // LinkMovementMethod makes link spans in the action text respond to taps.
        actionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Body text stays black, while links take the current colour.
        actionTextView.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.black));
        actionTextView.setLinkTextColor(color);
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionTextView.setGravity(Gravity.CENTER_VERTICAL);
        // Start padding keeps 16dp between the marker and the text.
        actionTextView.setPadding(TEXT_PADDING, 0, 0, 0);
        return actionTextView;
    }

    private RelativeLayout createRowLayout() {
        RelativeLayout row = new RelativeLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(layoutParams);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, ROW_PADDING, 0, ROW_PADDING);

        return row;
    }

    private ShapeDrawable getDotDrawable() {
        // Built once, using the colour current at that moment. applyColor updates it afterwards.
        if (dotDrawable == null) {
            dotDrawable = new ShapeDrawable(new OvalShape());
            dotDrawable.setIntrinsicHeight(ICON_SIZE);
            dotDrawable.setIntrinsicWidth(ICON_SIZE);
            dotDrawable.getPaint().setColor(color);
        }

        return dotDrawable;
    }

    private void applyColor() {
        mShareButton.setTextColor(color);

        if (dotDrawable != null) {
            dotDrawable.getPaint().setColor(color);
        }

        // Walks the whole view tree, starting from this layout.
        applyColorRecursively(color, this);
    }

    private static void applyColorRecursively(int color, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // CircleView is tested first, so number circles get a new text colour. Every other
            // TextView, including the action text, only gets a new link colour.
            if (child instanceof CircleView) {
                ((CircleView) child).setTextColor(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setLinkTextColor(color);
            }

            // Recursion reaches text views inside the row layouts.
            if (child instanceof ViewGroup) {
                applyColorRecursively(color, (ViewGroup) child);
            }
        }
    }
}
