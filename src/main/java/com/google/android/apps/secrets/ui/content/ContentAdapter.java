/*
 * Shows a list of content items in a RecyclerView, choosing a view holder by the item's runtime
 * class. Each holder reads adapter-wide settings (item width, summary line count, selected
 * actions, text direction, completed mode) when it is built and when it is bound. Clicks go to a
 * ContentListener, and action choices go to an ActionListener; actions come from the
 * swipe-revealed actions view or from a popup menu. removeItem records each removal by id and
 * position so that restoreItem can put the item back. Payload strings passed to notifyItemChanged
 * pick a partial rebind, either the read state only or the actions only.
 */
package com.google.android.apps.secrets.ui.content;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ListPopupWindow;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.helpers.AccessibilityAnnouncer;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.CircleBitmapTarget;
import com.google.android.apps.secrets.ui.tag.widget.ReadGuideContentItemIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backs a RecyclerView with a list of Article, one view type per content class, and supports
 * swipe-to-reveal actions and undoable removals.
 */
public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems keeps the caller's list object, and getItems and addItems work on that same object,
     * so changes made through any of them are shared.
     */
    private List<com.google.android.apps.secrets.data.model.Article> items = new ArrayList<>();

    private boolean completedMode = false;

    private boolean rightToLeft = false;

    /**
     * -1 means no fixed width, and items then match the parent width.
     */
    private int itemWidth = -1;

    /**
     * -1 keeps the line count set in the layout; any other value is applied to the summary text
     * when a holder is built.
     */
    private int summaryLines = -1;

    /**
     * An empty array turns off the swipe actions view and the more-actions button. The value is
     * read when holders are created, so it has to be set before the list is first laid out.
     */
    private int[] selectedActions = new int[0];

    /**
     * Holds the most recently opened popup, so dismissActionPopup can close it.
     */
    private ListPopupWindow actionPopup;

    private ContentListener contentListener;

    private ActionListener actionListener;

    /**
     * Package-visible and set from outside; it must be non-null before any swipe-left or
     * more-actions click, since both log through it.
     */
    AnalyticsHelper host;

    /**
     * Must be set before binding, because every bind that has an actions view asks it to build the
     * action list.
     */
    ContentActionsMenu actionsProvider;

    /**
     * Keyed by item id, so a second removal of an item with the same id replaces the earlier
     * entry.
     */
    private final Map<String, PendingRemoval> pendingRemovals = new HashMap<>();


    /**
     * Pending removals are dropped because their stored positions refer to the old list. Nothing
     * is notified here, so the caller must refresh the RecyclerView.
     */
    public void setItems(List<com.google.android.apps.secrets.data.model.Article> newItems) {
        pendingRemovals.clear();
        this.items = newItems;
    }

    /**
     * Appends to the current list object, which therefore has to be mutable. As with setItems, the
     * caller must notify the RecyclerView.
     */
    public void addItems(List<com.google.android.apps.secrets.data.model.Article> moreItems) {
        items.addAll(moreItems);
    }

    public void setCompletedMode(boolean completedMode) {
        this.completedMode = completedMode;
    }

    public void setRightToLeft(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public void setContentListener(ContentListener contentListener) {
        this.contentListener = contentListener;
    }

    public ContentListener getContentListener() {
        return contentListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectedActions(int[] actions) {
        this.selectedActions = actions;
    }

    public int indexOf(com.google.android.apps.secrets.data.model.Article item) {
        return items.indexOf(item);
    }

    /**
     * Returns the first position whose id equals the given id, or -1 when there is none.
     */
    public int indexOfId(String id) {
        for (int i = 0; i < items.size(); ++i) {
            if (items.get(i).id.equals(id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Records the item together with the position it had, so restoreItem can put it back there.
     * Returns that position, or -1 if the item is not in the list; in that case nothing is
     * recorded.
     */
    public int removeItem(com.google.android.apps.secrets.data.model.Article item) {
        int index = items.indexOf(item);

        if (index < 0 || !items.remove(item)) {
            return -1;
        }

        // Store the removed item, allowing it to be restored later.
        pendingRemovals.put(item.id, new PendingRemoval(item, index));

        return index;
    }

    /**
     * Each pending removal can be restored once, since it is taken out of the map here. If the
     * list has shrunk below the saved position, the item is appended instead. For example, an item
     * removed at position 5 from a list that now holds 3 items makes add(5, …) throw, so it goes
     * to position 3. Returns -1 when nothing is pending for the id.
     */
    public int restoreItem(String id) {
        PendingRemoval pendingRemoval = pendingRemovals.remove(id);
        int index;

        if (pendingRemoval != null) {
            try {

                items.add(pendingRemoval.position, pendingRemoval.item);
                index = pendingRemoval.position;

            } catch (IndexOutOfBoundsException e) {

                items.add(pendingRemoval.item);
                index = items.indexOf(pendingRemoval.item);
            }
        } else {
            index = -1;
        }

        return index;
    }

    public com.google.android.apps.secrets.data.model.Article getItem(int index) {
        return items.get(index);
    }

    public void setItemWidth(int width) {
        this.itemWidth = width;
    }

    public void setSummaryLines(int summaryLines) {
        this.summaryLines = summaryLines;
    }

    /**
     * The "actionsOnly" payload makes bind animate the swipe back to rest instead of doing a full
     * rebind.
     */
    public void notifyActionsChanged(int position) {
        notifyItemChanged(position, "actionsOnly");
    }

    /**
     * The "readStateOnly" payload makes bind update only the alpha and the new/updated label.
     */
    public void notifyReadStateChanged(int position) {
        notifyItemChanged(position, "readStateOnly");
    }

    /**
     * Calls the action listener once for each item with that id, so duplicate ids get one call
     * each. Nothing happens when no action listener is set.
     */
    public void notifyItemById(int actionId, String id) {
        if (actionListener != null) {
            for (int i = 0; i < items.size(); ++i) {
                if (items.get(i).id.equals(id)) {
                    actionListener.onAction(actionId, items.get(i));
                }
            }
        }
    }

    private boolean hasSelectedActions() {
        return selectedActions.length > 0;
    }

    public List<com.google.android.apps.secrets.data.model.Article> getItems() {
        return items;
    }

    protected AnalyticsHelper getHost() {
        return host;
    }

    /**
     * The codes 0, 1 and 2 must match the cases in onCreateViewHolder. An item of any other class
     * fails here with a RuntimeException.
     */
    @Override
    public int getItemViewType(int position) {
        com.google.android.apps.secrets.data.model.Article item = items.get(position);

        if (item instanceof Article) {

            return 0;

        } else if (item instanceof ExternalArticle) {

            return 1;

        } else if (item instanceof VideoPost) {

            return 2;

        } else {
            throw new RuntimeException("Unsupported content type item");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {

            case 0:return new ArticleViewHolder(
                        inflater.inflate(R.layout.item_article, parent, false));

            case 1:return new ExternalViewHolder(
                        inflater.inflate(R.layout.item_external, parent, false));

            case 2:return new VideoViewHolder(
                        inflater.inflate(R.layout.item_video, parent, false));

            default:throw new RuntimeException("Unsupported content type item");
        }
    }

    /**
     * RecyclerView passes the payloads from notifyItemChanged here, and bind reads them to choose
     * a partial update.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        ((BaseViewHolder)holder).bind(items.get(position), payloads);
    }

    /**
     * An empty payload list makes bind take its full path.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).bind(items.get(position), Collections.<Object>emptyList());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void dismissActionPopup() {
        if (actionPopup != null) {
            actionPopup.dismiss();
        }
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.image_avatar)
        ImageView avatarImage;

        @Nullable
        @BindView(R.id.text_title)
        TextView titleText;

        @BindView(R.id.text_summary)
        TextView summaryText;

        @BindView(R.id.text_new)
        TextView newText;

        @Nullable
        @BindView(R.id.image_hero)
        ImageView heroImage;

        @Nullable
        @BindView(R.id.image_more_actions_button)
        View moreActionsButton;

        @Nullable
        @BindView(R.id.view_background_actions)
        ContentActionsView contentActionsView;

        @Nullable
        @BindView(R.id.view_foreground)
        View foregroundView;

        @Nullable
        @BindView(R.id.item_layout)
        FrameLayout itemLayout;

        @Nullable
        @BindView(R.id.image_icon)
        ReadGuideContentItemIconView mContentIcon;

        /**
         * Set on every bind; the click listeners read it when they fire, so they always act on the
         * item currently shown.
         */
        com.google.android.apps.secrets.data.model.Article item;

        /**
         * Stays null unless the constructor set up swipe-to-reveal, and bind checks for that.
         */
        SwipeToRevealTouchListener swipeHandler;

        private final ContentActionsView.OnActionClickListener actionClickListener =
                new ContentActionsView.OnActionClickListener() {
            @Override
            public void onActionClick(ContentAction action) {
                if (actionListener != null) {
                    actionListener.onAction(action.id, item);
                }
            }
        };

        /**
         * Used for the more-actions button: builds the actions for the current item, shows them in
         * a popup and keeps the popup in actionPopup.
         */
        private final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ContentAction> actions = actionsProvider.buildActions(item, selectedActions);
                actionPopup = actionsProvider.createMenu(view, item, actionListener, actions);
                actionPopup.show();
                host.logActionsOpened();
            }
        };

        private View.OnClickListener foregroundClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        };

        /**
         * Fixes width, line count and the click or swipe wiring once per holder, from the adapter
         * settings current at that moment.
         */
        public BaseViewHolder(View itemView) {
            super(itemView);

            // Must run first, because every following step reads the bound view fields.
            ButterKnife.bind(this, itemView);

            itemView.setClipToOutline(true);

            applyItemWidth(itemView);

            updateActionsVisibility(contentActionsView, moreActionsButton);

            if (summaryLines != -1) {
                summaryText.setLines(summaryLines);
            }

            // Swipe-to-reveal needs both a foreground view and an actions view behind it, plus at
            // least one selected action. Otherwise a plain click listener is used.
            if (hasSelectedActions() && foregroundView != null && contentActionsView != null) {

                contentActionsView.setRevealed(false);

                swipeHandler = new SwipeToRevealTouchListener();
                swipeHandler.setViews(foregroundView, contentActionsView);
                swipeHandler.setOnClickListener(foregroundClickListener);
                swipeHandler.setSwipeListener(new SwipeToRevealTouchListener.SwipeListener() {
                    @Override
                    public void onSwipeLeft() {
                        host.logActionsOpened();
                        contentActionsView.setRevealed(true);
                        AccessibilityAnnouncer.announceResource(R.string.actions_displayed,
                                contentActionsView.getContext());
                    }

                    @Override
                    public void onSwipeRight() {
                        contentActionsView.setRevealed(false);
                        AccessibilityAnnouncer.announceResource(R.string.actions_hidden,
                                contentActionsView.getContext());
                    }
                });

                // The accent color sits behind the foreground view and shows while it is swiped
                // aside.
                itemView.setBackgroundResource(R.color.accent);

            } else {
                // Layouts without a foreground view take the click on the whole item.
                View viewForClick = foregroundView != null ? foregroundView : itemView;
                viewForClick.setOnClickListener(foregroundClickListener);
            }
        }

        /**
         * Payloads pick how much is redrawn. "readStateOnly" returns early and skips the icon,
         * actions and content description. "actionsOnly" only animates the swipe reset, then
         * refreshes the icon, actions and description. Any other payload list rebinds everything.
         */
        void bind(com.google.android.apps.secrets.data.model.Article item, List<Object> payloads) {
            this.item = item;

            if (payloads.contains("readStateOnly")) {

                updateReadState(item.read, titleText, summaryText);

                // When both flags are set, the updated label set below wins, because it is applied
                // last.
                if (item.isNew) {
                    newText.setText(R.string.label_new);
                    newText.setVisibility(item.read ? View.GONE : View.VISIBLE);
                }

                if (item.isUpdated) {
                    newText.setText(R.string.label_updated);
                    newText.setVisibility(item.read ? View.GONE : View.VISIBLE);
                }

                applyTextDirection(newText);
                return;

            } else if (payloads.contains("actionsOnly")) {

                // Animated, so that after an action the foreground slides back instead of jumping.
                if (swipeHandler != null) {
                    swipeHandler.animateResetPosition();
                }

            } else {

                // A recycled holder may still be swiped open from its previous item, so it is
                // reset at once here.
                if (swipeHandler != null) {
                    swipeHandler.resetPosition();
                }

                summaryText.setText(item.name);
                applyTextDirection(summaryText);

                if (titleText != null) {
                    titleText.setText(getSource());
                    applyTextDirection(titleText);
                }

                if (heroImage != null) {

                    // Only the imported article subtype gets a background color, taken from its
                    // objective.
                    if (item instanceof Article) {
                        heroImage.setBackgroundColor(Color.parseColor(item.objective.color));
                    }

                    Glide.with(itemView.getContext())
                            .load(item.hero)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .into(heroImage);
                }

                if (avatarImage != null) {

                    Glide.with(itemView.getContext())
                            .load(getIconUrl())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(getPlaceholder())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new CircleBitmapTarget(avatarImage));
                }

                updateReadState(item.read, titleText, summaryText);

                // Hidden first so that a recycled holder does not keep a label from an earlier
                // item that was neither new nor updated.
                newText.setVisibility(View.GONE);

                if (item.isNew) {
                    newText.setText(R.string.label_new);
                    newText.setVisibility(item.read ? View.GONE : View.VISIBLE);
                }

                if (item.isUpdated) {
                    newText.setText(R.string.label_updated);
                    newText.setVisibility(item.read ? View.GONE : View.VISIBLE);
                }

                applyTextDirection(newText);
            }

            // In completed mode the icon shows completion and the objective color; otherwise the
            // objective icon image is loaded.
            if (mContentIcon != null) {
                if (completedMode) {
                    mContentIcon.setCompleted(item.read);
                    mContentIcon.setColor(item.objective.color);
                } else {
                    Glide.with(itemView.getContext())
                            .load(item.objective.icon)
                            .into(mContentIcon);
                }
            }

            // Rebuilt on every bind that gets past the read-state path, so the actions follow the
            // item and the current selectedActions.
            if (contentActionsView != null) {
                contentActionsView.setContentActions(actionsProvider.buildActions
                        (item, selectedActions));
            }

            if (itemLayout != null) {
                itemLayout.setContentDescription(buildContentDescription());
            }
        }

        private void applyItemWidth(View itemView) {
            if (itemWidth != -1) {
                itemView.getLayoutParams().width = itemWidth;
            } else {
                itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        /**
         * Right-to-left text is forced only when rightToLeft is set and the configuration's layout
         * direction is not the value compared here; otherwise the locale decides.
         */
        private void applyTextDirection(TextView textView) {

            boolean forceRtl = textView.getResources().getConfiguration().getLayoutDirection() != 4
                    && rightToLeft;

            if (forceRtl) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            }
        }

        /**
         * Read items are drawn at half opacity (0.5) and unread ones fully opaque (1.0).
         */
        protected void updateReadState(boolean read, TextView titleText, TextView summaryText) {
            summaryText.setAlpha(read ? 0.5f : 1.0f);

            if (titleText != null) {
                titleText.setAlpha(read ? 0.5f : 1.0f);
            }

            if (mContentIcon != null && completedMode) {
                mContentIcon.setCompleted(item.read);
            }
        }

        /**
         * The swipe actions view, when present, takes priority; the more-actions button is set up
         * only when there is no actions view. Either one is hidden when no actions are selected.
         */
        private void updateActionsVisibility(ContentActionsView view, View moreButton) {
            boolean visible = selectedActions.length > 0;

            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
                view.setActionClickListener(actionClickListener);
            } else if (moreButton != null) {
                moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                moreButton.setOnClickListener(itemClickListener);
            }
        }

        /**
         * Hooks each subclass fills in for its own item type: avatar URL, placeholder, source
         * text, click routing and accessibility text.
         */
        abstract String getIconUrl();

        abstract Drawable getPlaceholder();

        abstract String getSource();

        abstract void onItemClick();

        abstract String buildContentDescription();

    }

    /**
     * Used for view type 0; it casts the bound item to the article subtype and takes its avatar
     * and source from the item's objective.
     */
    class ArticleViewHolder extends BaseViewHolder {

        private final Drawable placeholder;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            placeholder = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_default_article_grey_40dp);

            // The placeholder is tinted once per holder with the accent color and reused on every
            // bind.
            placeholder.setTint(ContextCompat.getColor(itemView.getContext(), R.color.accent));
        }

        public Article getItem() {
            return (Article)item;
        }

        @Override
        String getIconUrl() {
            return getItem().objective.icon;
        }

        @Override
        Drawable getPlaceholder() {
            return placeholder;
        }

        @Override
        String getSource() {
            return getItem().objective.getTitle();
        }

        @Override
        void onItemClick() {
            if (contentListener != null) {
                contentListener.onArticleClick(getItem(), selectedActions);
            }
        }

        /**
         * With a new item named "X", the result is the new_guide string, ". X. ", the
         * double_tap_to_view string, ". " and then the actions_content_description text.
         */
        @Override
        String buildContentDescription() {
            String contentDescription = "";

            if (item.isNew) {
                contentDescription += itemView.getResources().getString(R.string.new_guide) + ". ";
            }

            if (item.isUpdated) {
                contentDescription = itemView.getResources().getString(R.string.updated_guide) + ". ";
            }

            contentDescription += getItem().name + ". ";
            contentDescription += itemView.getResources().getString(R.string.double_tap_to_view) + ". ";
            contentDescription += itemView.getResources().getText(R.string.actions_content_description);

            return contentDescription;
        }
    }

    /**
     * Used for view type 1; it takes the avatar URL and source text straight from the external
     * article.
     */
    class ExternalViewHolder extends BaseViewHolder {

        private final Drawable placeholder;

        public ExternalViewHolder(View itemView) {
            super(itemView);

            placeholder = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_default_external_grey_40dp);

            placeholder.setTint(ContextCompat.getColor(itemView.getContext(), R.color.accent));
        }

        public ExternalArticle getItem() {
            return (ExternalArticle)item;
        }

        @Override
        String getIconUrl() {
            return getItem().icon;
        }

        @Override
        Drawable getPlaceholder() {
            return placeholder;
        }

        @Override
        String getSource() {
            return getItem().source;
        }

        @Override
        void onItemClick() {
            if (contentListener != null) {
                contentListener.onExternalArticleClick(getItem());
            }
        }

        /**
         * Unlike articles, the source is added before the name, followed by ": ".
         */
        @Override
        String buildContentDescription() {
            String contentDescription = "";

            if (item.isNew) {
                contentDescription += itemView.getResources().getString(R.string.new_post) + ". ";
            }

            if (item.isUpdated) {
                contentDescription = itemView.getResources().getString(R.string.updated_post) + ". ";
            }

            contentDescription += getSource() + ": ";
            contentDescription += getItem().name + ". ";
            contentDescription += itemView.getResources().getString(R.string.double_tap_to_view) + ". ";
            contentDescription += itemView.getResources().getText(R.string.actions_content_description);

            return contentDescription;
        }
    }

    /**
     * Returns null for icon, placeholder and source, and routes clicks as articles do.
     */
    class GuideViewHolder extends BaseViewHolder {

        public GuideViewHolder(View itemView) {
            super(itemView);
        }

        public Article getItem() {
            return (Article)item;
        }

        @Override
        String getIconUrl() {
            return null;
        }

        @Override
        Drawable getPlaceholder() {
            return null;
        }

        @Override
        String getSource() {
            return null;
        }

        @Override
        void onItemClick() {
            if (contentListener != null) {
                contentListener.onArticleClick(getItem(), selectedActions);
            }
        }

        @Override
        String buildContentDescription() {
            String contentDescription = "";

            if (item.isNew) {
                contentDescription += itemView.getResources().getString(R.string.new_guide) + ". ";
            }

            if (item.isUpdated) {
                contentDescription = itemView.getResources().getString(R.string.updated_guide) + ". ";
            }

            contentDescription += getItem().name + ". ";
            contentDescription += itemView.getResources().getString(R.string.double_tap_to_view) + ". ";
            contentDescription += itemView.getResources().getText(R.string.actions_content_description);

            return contentDescription;
        }
    }

    /**
     * Used for view type 2; it takes avatar and source from the video post and sends clicks to
     * onVideoClick.
     */
    class VideoViewHolder extends BaseViewHolder {

        private Drawable placeholder;

        public VideoViewHolder(View itemView) {
            super(itemView);

            placeholder = ContextCompat.getDrawable(itemView.getContext(),
                    R.drawable.ic_default_videos_grey_40dp);

            placeholder.setTint(ContextCompat.getColor(itemView.getContext(), R.color.accent));
        }

        public VideoPost getItem() {
            return (VideoPost)item;
        }

        @Override
        String getIconUrl() {
            return getItem().icon;
        }

        @Override
        Drawable getPlaceholder() {
            return placeholder;
        }

        @Override
        String getSource() {
            return getItem().source;
        }

        @Override
        void onItemClick() {
            if (contentListener != null) {
                contentListener.onVideoClick(getItem());
            }
        }

        @Override
        String buildContentDescription() {
            String contentDescription = "";

            if (item.isNew) {
                contentDescription += itemView.getResources().getString(R.string.new_video) + ". ";
            }

            if (item.isUpdated) {
                contentDescription = itemView.getResources().getString(R.string.updated_video) + ". ";
            }

            contentDescription += getSource() + ": ";
            contentDescription += getItem().name + ". ";
            contentDescription += itemView.getResources().getString(R.string.double_tap_to_view) + ". ";
            contentDescription += itemView.getResources().getText(R.string.actions_content_description);

            return contentDescription;
        }
    }

    /**
     * Gets item clicks, one method per content type. Article clicks also pass the adapter's
     * selected actions.
     */
    public interface ContentListener {

        void onArticleClick(Article disclosure, int[] actions);

        void onExternalArticleClick(ExternalArticle external);

        void onVideoClick(VideoPost video);
    }

    /**
     * Hands each click to the matching ContentNavigator method.
     */
    public static class ForwardingContentListener implements ContentListener {

        private final ContentNavigator delegate;

        public ForwardingContentListener(ContentNavigator delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onArticleClick(Article disclosure, int[] actions) {
            delegate.openArticle(disclosure, actions);
        }

        @Override
        public void onExternalArticleClick(ExternalArticle external) {
            delegate.openExternalLink(external);
        }

        @Override
        public void onVideoClick(VideoPost video) {
            delegate.openVideo(video);
        }
    }

    /**
     * Gets the chosen action id and its item, whether it came from the swipe view, the popup or
     * notifyItemById.
     */
    public interface ActionListener {
        void onAction(int actionId, com.google.android.apps.secrets.data.model.Article item);
    }

    /**
     * The item and the position it had when removed; restoreItem uses the position to put it back.
     */
    private class PendingRemoval {

        com.google.android.apps.secrets.data.model.Article item;

        int position;

        public PendingRemoval(com.google.android.apps.secrets.data.model.Article item, int position) {
            this.item = item;
            this.position = position;
        }
    }
}
