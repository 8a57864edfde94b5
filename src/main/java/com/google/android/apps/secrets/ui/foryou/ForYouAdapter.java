/*
 * Extends ContentAdapter's article list with an optional featured-card header at position 0, shown
 * while a deck is set, and an optional row of footer buttons at the end, shown while showFooter is
 * true. Adapter positions are shifted by one around the header before they reach the superclass,
 * and negative results pass through unshifted. An observer registered on the adapter itself
 * recomputes the share of read articles after content changes, writes it into any ProgressCard in
 * the deck, and rebinds the header so the card pager shows the new value.
 */
package com.google.android.apps.secrets.ui.foryou;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.ProgressCard;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.CardCarousel;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.foryou.widget.CardPagerView;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView;

import java.util.Collections;
import java.util.List;

public class ForYouAdapter extends ContentAdapter {

    /**
     * isFooterPosition and isHeaderPosition compare against these values, so a content row
     * reporting type 3 or 4 would be taken for a footer or header.
     */
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_FEATURED_CARDS = 4;

    private boolean showFooter = false;
    private CardCarousel deck;

    // keeps the progress card in sync with the read state of the content
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() {
                    updateCardProgress();
                }
                @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                    if (!affectsHeaderOrFooter(positionStart, itemCount)) {
                        updateCardProgress();
                    }
                }
                @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    if (!affectsHeaderOrFooter(positionStart, itemCount)) {
                        updateCardProgress();
                    }
                }
                @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                    if (!affectsHeaderOrFooter(positionStart, itemCount)) {
                        updateCardProgress();
                    }
                }
                @Override public void onItemRangeRemoved(int fromPosition, int toPosition) {
                    if (!affectsHeaderOrFooter(fromPosition, toPosition)) {
                        updateCardProgress();
                    }
                }

                // Only a change that starts at position 1 and whose count names a header or footer
                // position is skipped. Every other change reaches updateCardProgress, including
                // the header rebind that updateCardProgress makes itself, and that round ends
                // after one pass because the stored progress then equals the computed one.
                private boolean affectsHeaderOrFooter(int pos, int count) {
                    return pos == 1 && (isHeaderPosition(count) || isFooterPosition(count));
                }
            };

    /**
     * Registering in the constructor means every notify call this adapter makes, including those
     * from ContentAdapter, feeds the progress update.
     */
    public ForYouAdapter() {
        registerAdapterDataObserver(dataObserver);
    }

    public boolean isFooterPosition(int position) {
        return getItemViewType(position) == TYPE_FOOTER;
    }

    public boolean isHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_FEATURED_CARDS;
    }

    public void setShowFooter(boolean showFooter) {
        // An unchanged flag changes no item, so nothing is reported.
        if (this.showFooter == showFooter) {
            return;
        }
        this.showFooter = showFooter;
        // The flag is set before notifying, so getItemCount already counts the footer and the last
        // index is the footer's.
        if (this.showFooter) {
            notifyItemInserted(getItemCount() - 1);
        } else {
            // With the flag cleared the count has dropped by one, so the old last index equals the
            // new getItemCount(). Example: 5 rows with a footer become 4, and row 4 is reported
            // removed.
            notifyItemRemoved(getItemCount());
        }
    }

    /**
     * A deck without cards clears the header. Replacing an existing deck rebinds row 0; a first
     * deck inserts row 0 and shifts every content row down by one.
     */
    public void setDeck(CardCarousel deck) {
        if (deck.hasCards()) {
            boolean hadDeck = this.deck != null;
            this.deck = deck;
            if (hadDeck) {
                notifyItemChanged(0);
            } else {
                notifyItemInserted(0);
            }
        } else {
            clearDeck();
        }
    }

    /**
     * Does nothing when no deck is set, so repeated calls, such as one from onCardsEmpty, report
     * no extra removal.
     */
    public void clearDeck() {
        if (deck != null) {
            deck = null;
            notifyItemRemoved(0);
        }
    }

    /**
     * Superclass indices are content indices: a found index moves up one past the header, and a
     * negative result is returned as is.
     */
    @Override public int indexOfId(String refId) {
        return toAdapterPosition(super.indexOfId(refId));
    }

    @Override public int indexOf(Article article) {
        return toAdapterPosition(super.indexOf(article));
    }

    @Override public int restoreItem(String id) {
        return toAdapterPosition(super.restoreItem(id));
    }

    /**
     * Header and footer rows carry no article, so callers get null for them.
     */
    @Override public Article getItem(int position) {
        return isFooterPosition(position) || isHeaderPosition(position) ? null
                : super.getItem(toContentPosition(position));
    }

    @Override public int getItemCount() {
        int count = super.getItemCount();
        if (showFooter) count++;
        if (deck != null) count++; // header
        return count;
    }

    /**
     * The footer is checked first, then the header, then the content type at the shifted position.
     * Example with a deck, three articles and the footer on: the count is 5, row 0 is the header,
     * rows 1 to 3 map to articles 0 to 2, and row 4 is the footer.
     */
    @Override public int getItemViewType(int position) {
        return showFooter && position == getItemCount() - 1
                ? TYPE_FOOTER
                : deck != null && position == 0
                        ? TYPE_FEATURED_CARDS : super.getItemViewType(toContentPosition(position));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        switch (viewType) {
            case TYPE_FOOTER:
                vh = new FooterHolder(new FooterButtonsView(parent.getContext()));
                break;
            case TYPE_FEATURED_CARDS:
                vh = new FeaturedCardsHolder(createFeaturedCardsView(parent.getContext()));
                break;
            default:
                vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindHolder(holder, position, payloads);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position, Collections.<Object>emptyList());
    }

    /**
     * Footer rows need no data; every holder that is neither header nor footer is bound by
     * ContentAdapter with the content position, and the payloads are passed along.
     */
    private void bindHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FeaturedCardsHolder) {
            ((FeaturedCardsHolder) holder).bind(deck);
        } else if (!(holder instanceof FooterHolder)) {
            super.onBindViewHolder(holder, toContentPosition(position), payloads);
        }
    }

    /**
     * Negative positions are left unchanged so they are not turned into valid-looking indices.
     */
    private int toContentPosition(int position) {
        return deck != null && position >= 0 ? position - 1 : position;
    }

    private int toAdapterPosition(int position) {
        return deck != null && position >= 0 ? position + 1 : position;
    }

    /**
     * Each ProgressCard whose stored value differs from the computed share is updated, and row 0
     * is rebound once for each such card. Without a deck there is nothing to update.
     */
    private void updateCardProgress() {
        if (deck == null) return;

        for (Card card : deck.cards) {
            if (card instanceof ProgressCard) {
                final float progress = ((ProgressCard) card).progress;
                final float currentProgress = computeReadProgress();
                if (progress != currentProgress) {
                    ((ProgressCard) card).progress = currentProgress;
                    // notify CardPager
                    notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Returns the fraction of read articles, from 0 to 1, or 0 for a null or empty list. Example:
     * 2 read out of 8 gives 0.25.
     */
    private float computeReadProgress() {
        float progress = 0;
        List<Article> content = getItems();
        if (content != null && !content.isEmpty()) {
            int readCount = 0;
            for (Article item : content) {
                readCount = item.read ? readCount + 1 : readCount;
            }
            progress = readCount / (float) content.size();
        }
        return progress;
    }

    private CardPagerView createFeaturedCardsView(Context context) {
        CardPagerView cardsView = new CardPagerView(context);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.featured_cards_header_height));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.content_recycler_view_padding);
        if (padding > 0) {
            int negPadding = padding * -1;
            // negative margins cancel the recycler view's padding on the top and sides
            lp.setMargins(negPadding, negPadding, negPadding, 0);
            // Bottom padding equal to the recycler padding keeps the usual gap between the header
            // and the first article. Example: 16px of padding gives margins of -16 on the left,
            // top and right, and 16px of padding below.
            cardsView.setPadding(0, 0, 0, padding);
        }
        cardsView.setLayoutParams(lp);
        return cardsView;
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(FooterButtonsView footerButtons) {
            super(footerButtons);
        }
    }

    /**
     * Keeps the deck it was last bound to so the pager's selection callback can store the selected
     * page in it. selectionReported belongs to each holder, so analytics logs only the first page
     * change per holder.
     */
    class FeaturedCardsHolder extends RecyclerView.ViewHolder {

        CardCarousel deck;
        CardPagerView view;
        boolean selectionReported;

        public FeaturedCardsHolder(CardPagerView view) {
            super(view);
            this.view = view;
            this.view.setCardChangeListener(new CardPagerView.CardChangeListener() {
                @Override public void onCardSelected(int position) {
                    CardCarousel currentDeck = deck;
                    // Saving the position in the deck lets the next bind, from setDeck or a
                    // progress update, reopen the same page.
                    if (currentDeck.selectedPosition != position) {
                        currentDeck.selectedPosition = position;
                        if (!selectionReported) {
                            getHost().logSwipeFeatured();
                            selectionReported = true;
                        }
                    }
                }

                // When the pager has no cards left, the whole header row is removed from the list.
                @Override public void onCardsEmpty() {
                    clearDeck();
                }
            });
        }

        private void bind(CardCarousel deck) {
            this.deck = deck;
            this.view.setCards(deck.cards, deck.selectedPosition);
        }
    }
}
