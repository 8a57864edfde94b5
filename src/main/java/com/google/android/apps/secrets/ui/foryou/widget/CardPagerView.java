/*
 * Shows a swipeable row of cards with a dot indicator at the bottom centre. Both views are built
 * in code when this view is constructed. Callers pass the cards and the position they want through
 * setCards. A list that differs from the current one goes to a lazily created adapter, which is
 * then reattached to the pager. An equal list only refreshes the reading progress. Page selections
 * and an emptied adapter are reported through the optional CardChangeListener, which may be set at
 * any time.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.ProgressCard;
import com.google.android.apps.secrets.ui.common.DotIndicator;
import com.google.android.apps.secrets.ui.foryou.CardPagerAdapter;

import java.util.List;

/** Custom view to show multiple cards, and handle transitions between them. */
public class CardPagerView extends FrameLayout {

    /**
     * The reading progress view is found by this tag in the pager's view tree. Progress is updated
     * only if some descendant view carries the tag.
     */
    private static final String TAG_READING_PROGRESS_VIEW = "TAG_READING_PROGRESS_VIEW";

    private CardPagerAdapter cardsAdapter;
    private ViewPager pager;
    private DotIndicator indicator;

    /**
     * May stay null, and every callback checks for that, so events are dropped until a listener is
     * set.
     */
    private CardChangeListener changeListener;

    public CardPagerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        pager = createPager();
        indicator = createIndicator();

        // Order matters in a FrameLayout: the indicator is added last, so it draws over the pager.
        addView(pager);
        addView(indicator);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the new zero-based position, for example 2 after swiping to the third
                // card.
                if (changeListener != null) {
                    changeListener.onCardSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
    }

    public void setCardChangeListener(CardChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setCards(List<Card> cards, int currentPosition) {
        // The adapter and its observer are created only on the first call. Later calls reuse the
        // same observer instead of registering more.
        if (cardsAdapter == null) {
            cardsAdapter = new CardPagerAdapter();
            cardsAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Runs each time the adapter reports a change. The indicator is resynced and
                    // hidden for zero or one card, and an empty adapter is reported through
                    // onCardsEmpty.
                    indicator.syncWithAdapter();

                    int count = cardsAdapter.getCount();
                    indicator.setVisibility(count <= 1 ? GONE : VISIBLE);

                    if (count == 0 && changeListener != null) {
                        changeListener.onCardsEmpty();
                    }
                }
            });
        }

        // List equality decides the path. A different list rebinds the adapter, pager and
        // indicator, which rebuilds the pages. An equal list keeps the current pages and pushes
        // only the new progress values.
        if (!cards.equals(cardsAdapter.getCards())) {
            cardsAdapter.setCards(cards);
            pager.setAdapter(cardsAdapter);
            indicator.attachViewPager(pager);
        } else {
            // Same cards: only refresh the reading progress
            for (Card card : cards) {
                if (card instanceof ProgressCard) {
                    updateReadingProgress((ProgressCard) card);
                }
            }
        }

        // Out-of-range positions are ignored, so -1 or cards.size() leaves the pager on its
        // current page.
        if (currentPosition >= 0 && currentPosition < cards.size()) {
            pager.setCurrentItem(currentPosition);
        }

        // Set again here because the observer runs only when the adapter notifies. With 1 card the
        // dots are hidden; with 2 they show.
        indicator.setVisibility(cards.size() <= 1 ? GONE : VISIBLE);
    }

    private ViewPager createPager() {
        ViewPager pager = new ViewPager(getContext());
        pager.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        return pager;
    }

    private DotIndicator createIndicator() {
        DotIndicator indicator = new DotIndicator(getContext());

        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        indicatorParams.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.cards_pager_indicator_bottom_margin);
        // The dots sit centred along the bottom edge of this view, lifted by the margin dimension
        // resource.
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(indicatorParams);

        return indicator;
    }

    private void updateReadingProgress(ProgressCard card) {
        // Only the first view carrying the tag is found, so every ProgressCard passed in writes to
        // that same view.
        View progressView = pager.findViewWithTag(TAG_READING_PROGRESS_VIEW);
        if (progressView != null && progressView instanceof ReadingProgressView) {
            ((ReadingProgressView) progressView).setReadingProgress(card.progress);
        }
    }

    /*
     * Listener event
     */

    public interface CardChangeListener {
        /**
         * Fired when the selected card changes, such as by swiping between cards.
         * @param position the selected card, indexed from 0.
         */
        void onCardSelected(int position);

        /**
         * Fired if all cards are removed, requiring the client to respond.
         */
        void onCardsEmpty();
    }
}
