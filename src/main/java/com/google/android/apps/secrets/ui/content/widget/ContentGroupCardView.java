package com.google.android.apps.secrets.ui.content.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;

import java.util.List;

/**
 * A custom view to represent a group of content.
 */
public class ContentGroupCardView extends LinearLayout {

    @BindView(R.id.text_content_group_title)
    TextView mContentGroupTitle;
    @BindView(R.id.recycler_content_group)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_content_group)
    ProgressBar mProgress;
    @BindView(R.id.layout_content_group_header)
    View mHeaderLayout;
    @BindView(R.id.image_sort)
    ImageView mSortByView;
    @BindView(R.id.image_chevron)
    ImageView mHeaderChevron;
    @BindView(R.id.view_footer_divider)
    View mViewFooterDivider;
    @BindView(R.id.text_footer_button)
    TextView mTextFooterButton;
    @BindView(R.id.progress_footer)
    ProgressBar mProgressFooter;
    @BindView(R.id.layout_footer)
    RelativeLayout mLayoutFooter;
    @BindView(R.id.image_close)
    ImageView mImageClose;
    @BindView(R.id.frame_child_view_holder)
    FrameLayout mFrameChildViewHolder;
    GridContentAdapter presenter;
    ContentLayoutHelper binder;
    AnalyticsHelper analytics;
    private HeaderClickListener headerClickListener;
    private SortByClickListener sortByClickListener;
    private FooterButtonClickListener footerButtonClickListener;
    private CloseClickListener closeClickListener;
    // 0 shows the content as a list, 1 as a grid, 2 shows only the child view
    private int displayStyle = 0;
    private View childView;

    public ContentGroupCardView(Context context) {
        super(context);
        initView();
    }

    public ContentGroupCardView(Context context, int style) {
        super(context);
        displayStyle = style;
        initView();
    }

    public ContentGroupCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        loadAttributes(attributeSet);
        initView();
    }

    public ContentGroupCardView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        loadAttributes(attributeSet);
        initView();
    }

    public ContentGroupCardView(Context context, AttributeSet attributeSet, int defStyleAttr,
            int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        loadAttributes(attributeSet);
        initView();
    }

    /**
     * Only the first attribute of the ContentGroupCardView styleable is read, as the display
     * style. When the attribute is absent, 0 (list) is used.
     */
    private void loadAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ContentGroupCardView, 0, 0);
        try {
            displayStyle = a.getInteger(0, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Inflation has to come first: ButterKnife.bind looks up the bound views inside the layout
     * just inflated into this view. The cast fails with a ClassCastException unless the context is
     * a BaseActivity.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_content_group_card, this);
        ButterKnife.bind(this);
        ((BaseActivity) getContext()).getComponent().inject(this);

        // nested scrolling is turned off so that an enclosing scrolling view handles the scrolling
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private void attachRecyclerView() {
        ContentLayoutHelper.LayoutStrategy layoutStrategy;

        // Only 1 picks the grid. Any other value, including 2 and out-of-range numbers, falls back
        // to the list strategy.
        switch (displayStyle) {
            case 1:
                layoutStrategy = new ContentLayoutHelper.GridLayoutStrategy();
                break;
            default:
                layoutStrategy = new ContentLayoutHelper.ListLayoutStrategy();
                break;
        }

        binder.setUpRecyclerView(mRecyclerView, presenter, layoutStrategy, new int[]{2, 3});
    }

    @Override
    protected void onAttachedToWindow() {
        // The recycler view is set up on every attach. A display style changed while attached only
        // changes the layout strategy after the next detach and attach.
        super.onAttachedToWindow();

        // With the child-view style the recycler view is hidden, so it is not set up.
        if (displayStyle != 2) {
            attachRecyclerView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // This runs on every detach, paired with the setup done on attach.
        super.onDetachedFromWindow();
        binder.tearDown();
    }

    /**
     * Controls the display style of the ContentGroupCardView.
     *
     * @param style 0 for a list, 1 for a grid, or 2 for a single child view
     */
    public void setDisplayStyle(int style) {
        // This only swaps which container is visible. The layout strategy for styles 0 and 1 is
        // chosen again in onAttachedToWindow.
        displayStyle = style;
        boolean isChildViewStyle = displayStyle == 2;

        mFrameChildViewHolder.setVisibility(isChildViewStyle ? VISIBLE : GONE);
        mRecyclerView.setVisibility(isChildViewStyle ? GONE : VISIBLE);
    }

    /**
     * Get the current display style
     *
     * @return the current display style
     */
    public int getDisplayStyle() {
        return displayStyle;
    }

    /**
     * Sets the content of the group, the content in the group will be replaced by items in the
     * cards param.
     *
     * @param cards The group of cards that you want held in the ContentGroupCardView.
     */
    public void setGroupContent(List<Article> cards) {
        // The direction is read again on every replace, so the adapter follows the layout
        // direction at the time of the call. The notify comes last so that one refresh sees both
        // the new items and the direction.
        presenter.setItems(cards);
        presenter.setRightToLeft(getLayoutDirection() == LAYOUT_DIRECTION_RTL);
        presenter.notifyDataSetChanged();
    }

    /**
     * Add additional content to the current set of content that needs to be displayed.
     *
     * @param cards The content that should be appended to the groups contents
     */
    public void setContentList(List<Article> cards) {
        // Appends without refreshing the right-to-left flag. The flag set by the last
        // setGroupContent still applies.
        presenter.addItems(cards);
        presenter.notifyDataSetChanged();
    }

    /**
     * Get the group content that is associated with the card.
     *
     * @return all the cards that are represented by the group header
     */
    public List<Article> getGroupContent() {
        return presenter.getItems();
    }

    /**
     * Set the title that will appear in the group header.
     *
     * @param title The String resource to be displayed in the header.
     */
    public void setTitle(int title) {
        // The int overload takes a string resource id, not a number to display.
        mContentGroupTitle.setText(title);
        updateTitleDescription();
    }

    /**
     * Set the title that will appear in the group header.
     *
     * @param title Set the title that will appear in the group header
     */
    public void setTitle(String title) {
        mContentGroupTitle.setText(title);
        updateTitleDescription();
    }

    /**
     * Get the title that appears in the header.
     *
     * @return String value of title field
     */
    public String getTitle() {
        return mContentGroupTitle.getText().toString();
    }

    // Updates the content description of the group header from its title.
    private void updateTitleDescription() {
        // This reads the title back from the TextView, so it must run after setText.
        mContentGroupTitle.setContentDescription(getResources()
                .getString(R.string.content_description_group_heading, mContentGroupTitle.getText()));
    }

    /**
     * Sets the child view of the content group card view.
     *
     * @param view the view that you would like to set as the child view of this card
     */
    public void setChildView(View view) {
        childView = view;
        replaceChildView(childView);
    }

    /**
     * Put a view in the {@code ContentGroupCardView}'s holder view. This is a helper method to
     * finalize the process of adding the desired child view to the {@code ContentGroupCardView}.
     */
    private void replaceChildView(View view) {
        // With a null view the holder is left empty.
        mFrameChildViewHolder.removeAllViews();

        if (view != null) {
            // A view can have only one parent, and addView throws if it already has one. Here it
            // is taken out of its current parent first, such as another card's holder.
            if (view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            mFrameChildViewHolder.addView(view);
        }
    }

    /**
     * Get the child view of a ContentGroupCardView. This is only displayed when the card uses the
     * child view display style.
     *
     * @return value of the child view
     */
    public View getChildView() {
        return childView;
    }

    /**
     * Set the HeaderClickListener which will be called when the view is clicked on
     *
     * @param listener The callback that will run
     */
    public void setHeaderClickListener(HeaderClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Get the current HeaderClickListener which has been attached to the view
     *
     * @return HeaderClickListener that is currently active
     */
    public HeaderClickListener getHeaderClickListener() {
        return headerClickListener;
    }

    /**
     * Set the CloseClickListener which will be called when the corresponding view is clicked on
     *
     * @param listener The callback that will run
     */
    public void setCloseClickListener(CloseClickListener listener) {
        closeClickListener = listener;
    }

    /**
     * Get the CloseClickListener which is currently attached to the view
     *
     * @return CloseClickListener that is currently active
     */
    public CloseClickListener getCloseClickListener() {
        return closeClickListener;
    }

    /**
     * Set the SortByClickListener which will be called when the corresponding view is clicked on
     *
     * @param listener The callback that will run
     */
    public void setSortByClickListener(SortByClickListener listener) {
        sortByClickListener = listener;
    }

    /**
     * Get the SortByClickListener which is attached to the view.
     *
     * @return SortByClickListener that is currently active
     */
    public SortByClickListener getSortByClickListener() {
        return sortByClickListener;
    }

    /**
     * Set the FooterButtonClickListener which will be called when the footer button is clicked.
     *
     * @param listener The callback that will run
     */
    public void setFooterButtonClickListener(FooterButtonClickListener listener) {
        footerButtonClickListener = listener;
    }

    /**
     * Get the FooterButtonClickListener which is attached to the displayed footer button.
     *
     * @return FooterButtonClickListener that is currently active
     */
    public FooterButtonClickListener getFooterButtonClickListener() {
        return footerButtonClickListener;
    }

    /**
     * The analytics event is logged before the null check, so a header click is logged even with
     * no listener set.
     */
    @OnClick(R.id.layout_content_group_header)
    public void onHeaderClicked() {
        analytics.logSectionHeaderClicked(mContentGroupTitle.getText().toString());
        if (headerClickListener != null) {
            headerClickListener.onClick();
        }
    }

    @OnClick(R.id.image_close)
    public void onCloseClicked() {
        if (closeClickListener != null) {
            closeClickListener.onClick();
        }
    }

    @OnClick(R.id.image_sort)
    public void onSortClicked() {
        if (sortByClickListener != null) {
            sortByClickListener.onClick();
        }
    }

    @OnClick(R.id.text_footer_button)
    public void onFooterButtonClicked() {
        if (footerButtonClickListener != null) {
            footerButtonClickListener.onClick();
        }
    }

    /**
     * Set whether or not the view will respond to user input
     *
     * @param clickable true if the view can respond to input, false otherwise
     */
    public void setHeaderClickable(boolean clickable) {
        // ButterKnife's click binding makes the header clickable. Calling this with false is what
        // turns header clicks off.
        mHeaderLayout.setClickable(clickable);
    }

    /**
     * Get whether or not the view currently responds to user input
     *
     * @return boolean where true means the view can respond to input
     */
    public boolean isHeaderClickable() {
        return mHeaderLayout.isClickable();
    }

    /**
     * Set the Visibility of the header chevron
     *
     * @param visible boolean to toggle visibility
     */
    public void setHeaderChevronVisible(boolean visible) {
        mHeaderChevron.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Get the Visibility of the header chevron
     *
     * @return boolean determining if the header chevron is visible
     */
    public boolean isHeaderChevronVisible() {
        // Only VISIBLE counts as visible. INVISIBLE and GONE both read as false.
        return mHeaderChevron.getVisibility() == VISIBLE;
    }

    /**
     * Set the visibility for the close button
     *
     * @param visible boolean to toggle visibility
     */
    public void setCloseVisible(boolean visible) {
        mImageClose.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Get the visibility of the close button
     *
     * @return boolean representing the visibility of the close button
     */
    public boolean isCloseVisible() {
        return mImageClose.getVisibility() == VISIBLE;
    }

    /**
     * Set the visibility of the sort by icon
     *
     * @param visible boolean value for the visibility
     */
    public void setSortByVisible(boolean visible) {
        mSortByView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Get the visibility of the sort by option
     *
     * @return boolean representing the visibility of the sort by icon
     */
    private boolean isSortByVisible() {
        return mSortByView.getVisibility() == VISIBLE;
    }

    /**
     * Set the visibility of the progress indicator. This will hide the content group to show the
     * progress bar.
     *
     * @param visible boolean to toggle visibility
     */
    public void setProgressVisible(boolean visible) {
        // The progress bar and the list are always shown in opposite states.
        mProgress.setVisibility(visible ? VISIBLE : GONE);
        mRecyclerView.setVisibility(visible ? GONE : VISIBLE);
    }

    /**
     * Set the visibility of the footer button for this view.
     *
     * @param visible boolean used to toggle the visibility.
     */
    public void setFooterButtonVisible(boolean visible) {
        // The footer layout and divider are shared with the footer progress bar. Hiding the button
        // here also hides the progress bar's container, and the reverse holds too.
        mLayoutFooter.setVisibility(visible ? VISIBLE : GONE);
        mViewFooterDivider.setVisibility(visible ? VISIBLE : GONE);
        mTextFooterButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Set the visibility of the footer progress bar for this view.
     *
     * @param visible boolean used to toggle the visibility.
     */
    public void setFooterProgressVisible(boolean visible) {
        mLayoutFooter.setVisibility(visible ? VISIBLE : GONE);
        mViewFooterDivider.setVisibility(visible ? VISIBLE : GONE);
        mProgressFooter.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Get the visibility of the footer button for this view.
     *
     * @return boolean signaling whether the footer button is currently visible
     */
    public boolean isFooterButtonVisible() {
        // Only the button's own visibility is read. setFooterProgressVisible(false) hides the
        // enclosing layout but leaves this as true.
        return mTextFooterButton.getVisibility() == VISIBLE;
    }


    /**
     * Set the text of the footer button for this view
     *
     * @param buttonText String desired text
     */
    public void setFooterButtonText(String buttonText) {
        mTextFooterButton.setText(buttonText);
    }

    /**
     * Get the text of the footer button for this view
     *
     * @return String value of the footer button
     */
    public String getFooterButtonText() {
        return mTextFooterButton.getText().toString();
    }

    /**
     * Helper method to copy attributes from another ContentGroupCardView
     *
     * @param source the ContentGroupCardView that will be the source of the changes
     */
    public void setupFrom(ContentGroupCardView source) {
        // The display style is copied first so the right container is visible before content
        // arrives. The source's items are passed straight to this card's adapter. Footer progress
        // visibility is not copied.
        setDisplayStyle(source.getDisplayStyle());
        setTitle(source.getTitle());
        setGroupContent(source.getGroupContent());
        setHeaderClickListener(source.getHeaderClickListener());
        setHeaderChevronVisible(source.isHeaderChevronVisible());
        // isSortByVisible is private, but it is callable here because the source is the same
        // class.
        setSortByVisible(source.isSortByVisible());
        setSortByClickListener(source.getSortByClickListener());
        setCloseVisible(source.isCloseVisible());
        setCloseClickListener(source.getCloseClickListener());
        setHeaderClickable(source.isHeaderClickable());
        setFooterButtonVisible(source.isFooterButtonVisible());
        setFooterButtonText(source.getFooterButtonText());
        setFooterButtonClickListener(source.getFooterButtonClickListener());

        // A source without a child view leaves this card's current child in place.
        View sourceChildView = source.getChildView();
        if (sourceChildView != null) {
            // This moves the view out of the source's holder into this one. The childView field
            // here is set too, so getChildView returns the view now shown.
            setChildView(sourceChildView);
        }
    }

    /**
     * For callbacks of user click actions on the view.
     */
    public interface HeaderClickListener {

        void onClick();
    }

    /**
     * For callbacks of user click actions on the view.
     */
    public interface SortByClickListener {

        void onClick();
    }

    /**
     * For callbacks of user click actions on the close button.
     */
    public interface CloseClickListener {

        void onClick();
    }

    /**
     * For callbacks of user click actions on the view.
     */
    public interface FooterButtonClickListener {

        void onClick();
    }
}
