/*
 * Supplies a RecyclerView with the home list: an optional guides card at position 0, one card per
 * content group, and an optional saved card at the last position. Whether the first and last rows
 * exist depends only on whether the guides and saved lists are empty, so getItemCount,
 * getItemViewType and contentPosition must agree on that layout, and each setter sends the insert,
 * change or remove notice that matches it. Holders are created per view type and bound by reading
 * the adapter's current lists. The guides card spans every column of a staggered grid.
 */
package com.google.android.apps.secrets.ui.home;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.home.widget.BestPracticeGuideView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for showing categories of {@link ContentGroupCardView}. There are two special cases:
 * one for "Saved" and one for "Best practice guides". The "Best practice guides" card uses
 * {@link StaggeredGridLayoutManager.LayoutParams#setFullSpan(boolean)}.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While non-empty, position 0 is the guides row; empty means that row does not exist.
     */
    private List<Objective> guides = new ArrayList<>();
    /**
     * Passed to the guides view's progress indicator on every bind.
     */
    private boolean guidesExpanded = false;
    /**
     * Source cards whose content is copied into recycled views by setupFrom; their order is the
     * row order after the optional guides row.
     */
    private List<ContentGroupCardView> contentGroups = new ArrayList<>();
    /**
     * Non-empty means the last row is the saved card.
     */
    private List<Article> savedContent = new ArrayList<>();
    private boolean savedExpanded = false;
    /**
     * Read when a header is tapped, not when the holder is built, so listeners set later still
     * apply; null means taps do nothing.
     */
    private HeaderClickListener bestPracticeListener, savedListener;

    /**
     * Does nothing when the new list equals the current one, which also means the argument must
     * not be null. Otherwise row 0 is removed, inserted or changed, depending on whether the list
     * became empty, came from empty or only changed contents; for example going from [] to [a]
     * calls notifyItemInserted(0).
     */
    public void setGuides(List<Objective> guides) {
        if (!guides.equals(this.guides)) {
            boolean added = this.guides.isEmpty();
            this.guides = guides;
            if (guides.isEmpty()) {
                // Remove guide header content item from the adapter.
                notifyItemRemoved(0);
            } else if (added) {
                notifyItemInserted(0);
            } else {
                notifyItemChanged(0);
            }
        }
    }

    /**
     * The saved row is last, so its index comes from the count after the list is replaced.
     * Example: guides present, 2 groups, saved going from [] to [x] gives a count of 4, so row 3
     * is inserted.
     */
    public void setSavedContent(List<Article> newList) {
        if (!newList.equals(savedContent)) {
            boolean added = savedContent.isEmpty();
            savedContent = newList;
            if (savedContent.isEmpty()) {
                // Remove the saved header content item from the adapter.
                notifyItemRemoved(getItemCount());
            } else if (added) {
                notifyItemInserted(getItemCount() - 1);
            } else {
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    /**
     * Does nothing when there is no saved row; otherwise uses the same index rule as
     * setSavedContent when it empties the list.
     */
    public void clearSavedContent() {
        if (hasSavedContent()) {
            savedContent = new ArrayList<>();
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * The list is replaced only when its contents differ, but notifyDataSetChanged() runs in both
     * cases.
     */
    public void setContentGroups(List<ContentGroupCardView> newList) {
        if (!newList.equals(contentGroups)) {
            contentGroups = newList;
        }
        // A full refresh, because replacing the groups can shift every row between the first and
        // the last.
        notifyDataSetChanged();
    }

    /**
     * Maps a group row to its index in contentGroups; for example, row 3 with guides present reads
     * index 2. Only group rows may use it.
     */
    private int contentPosition(int position) {
        // offset for the "Best practice" row which appears at the top of this list
        return hasGuides() ? position - 1 : position;
    }

    /**
     * Returns 1 for the guides row, 3 for the saved row and 2 for everything else. Example:
     * guides, 2 groups and saved give a count of 4, and the types for rows 0 to 3 are 1, 2, 2, 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (!savedContent.isEmpty() && position == getItemCount() - 1) {
            return 3; // saved content
        }
        if (hasGuides() && position == 0) {
            return 1; // guides
        }
        return 2; // other content
    }

    /**
     * Any type other than 1 or 2 builds the saved card. Cards of types 2 and 3 use plain linear
     * parameters; only the guides card gets grid parameters.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: // the "Best practice" header card
                CardView bestPracticeView = createCard(parent, createGridParams());
                BestPracticeGuideView content = new BestPracticeGuideView(parent.getContext());
                content.setHeaderClickListener(new BestPracticeGuideView.HeaderClickListener() {
                    @Override
                    public void onHeaderClick() {
                        if (bestPracticeListener != null) {
                            bestPracticeListener.onHeaderClick();
                        }
                    }
                });
                holder = new BestPracticeViewHolder(bestPracticeView, content);
                break;
            case 2: // all the other cards
                CardView card = createCard(parent, createContentParams());
                ContentGroupCardView newContent = new ContentGroupCardView(parent.getContext());
                holder = new GroupViewHolder(card, newContent);
                break;
            // Both the header and the footer button of the saved card call savedListener.
            default: // the "Saved" header card
                CardView savedCard = createCard(parent, createContentParams());
                ContentGroupCardView savedContent = new ContentGroupCardView(parent.getContext());
                savedContent.setTitle(R.string.label_home_section_saved);
                savedContent.setHeaderClickListener(new ContentGroupCardView.HeaderClickListener() {
                    @Override
                    public void onClick() {
                        if (savedListener != null) {
                            savedListener.onHeaderClick();
                        }
                    }
                });
                savedContent.setFooterButtonVisible(true);
                savedContent.setFooterButtonText(savedContent.getResources()
                        .getString(R.string.guides_see_all));
                savedContent.setFooterButtonClickListener(
                        new ContentGroupCardView.FooterButtonClickListener() {
                            @Override
                            public void onClick() {
                                if (savedListener != null) {
                                    savedListener.onHeaderClick();
                                }
                            }
                        });
                holder = new GroupViewHolder(savedCard, savedContent);
                break;
        }
        return holder;
    }

    /**
     * Wraps each row in a card with 2 dp of elevation.
     */
    private CardView createCard(ViewGroup parent, ViewGroup.LayoutParams params) {
        CardView card = new CardView(parent.getContext());
        card.setElevation(DisplayUtils.dpToPx(2));
        card.setLayoutParams(params);
        return card;
    }

    /**
     * Full width, height sized to the content.
     */
    private LinearLayout.LayoutParams createContentParams() {
        return new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Full span makes the guides card take a whole grid row instead of a single column.
     */
    private StaggeredGridLayoutManager.LayoutParams createGridParams() {
        StaggeredGridLayoutManager.LayoutParams gridParams =
                new StaggeredGridLayoutManager.LayoutParams(createContentParams());
        gridParams.setFullSpan(true);
        return gridParams;
    }

    /**
     * Chooses by holder class, then works out the view type again from the position, because the
     * saved and group rows share one holder class.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BestPracticeViewHolder) {
            ((BestPracticeViewHolder) holder).bind();
        } else {
            ((GroupViewHolder) holder).bind(getItemViewType(position), position);
        }
    }

    /**
     * Example: 3 groups with guides and saved gives 5; with neither it gives 3.
     */
    @Override
    public int getItemCount() {
        int size = contentGroups.size();
        if (hasGuides()) {
            size++; // add first "Best practice" row to the content groups
        }
        if (hasSavedContent()) {
            size++; // add last "Saved" row to the content groups
        }
        return size;
    }

    public boolean hasGuides() {
        return !guides.isEmpty();
    }

    public boolean hasSavedContent() {
        return !savedContent.isEmpty();
    }

    public void setBestPracticeListener(HeaderClickListener listener) {
        bestPracticeListener = listener;
    }

    public void setSavedListener(HeaderClickListener listener) {
        savedListener = listener;
    }

    /**
     * Removes only the first card whose title equals the argument and refreshes the whole list;
     * with no match nothing changes. It acts on the same list object that setContentGroups stored.
     */
    public void removeContentGroup(String title) {
        ContentGroupCardView groupToRemove = null;
        for (ContentGroupCardView candidate : contentGroups) {
            if (candidate.getTitle().equals(title)) {
                groupToRemove = candidate;
                break;
            }
        }

        if (groupToRemove != null) {
            contentGroups.remove(groupToRemove);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the guides view inside its card; bind pushes the adapter's current guides list.
     */
    private class BestPracticeViewHolder extends RecyclerView.ViewHolder {

        BestPracticeGuideView guideView;

        public BestPracticeViewHolder(CardView card, BestPracticeGuideView content) {
            super(card);
            card.addView(content);
            guideView = content;
        }

        public void bind() {
            guideView.setGuides(guides);
            guideView.setProgressVisible(guidesExpanded);
        }
    }

    /**
     * Serves both the group rows and the saved row; bind picks which by the view type.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        ContentGroupCardView contentView;

        public GroupViewHolder(CardView card, ContentGroupCardView content) {
            super(card);
            card.addView(content);
            contentView = content;
        }

        /**
         * Type 3 shows the saved list. Any other type copies from the group that contentPosition
         * finds for this row.
         */
        public void bind(int viewType, int position) {
            if (viewType == 3) {
                // Saved content
                contentView.setGroupContent(savedContent);
                contentView.setProgressVisible(savedExpanded);
            } else {
                // other content
                ContentGroupCardView source = contentGroups.get(contentPosition(position));
                contentView.setupFrom(source);
            }
        }
    }

    /**
     * Callback for header taps on the guides and saved cards; the saved card's footer button
     * triggers it too.
     */
    public interface HeaderClickListener {
        void onHeaderClick();
    }
}
