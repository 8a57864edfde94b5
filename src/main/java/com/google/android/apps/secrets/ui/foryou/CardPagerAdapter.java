/*
 * Supplies a ViewPager with one FeaturedCardView page per card in a list that setCards stores by
 * reference, so removals also show in getCards and in the caller's list. Each page gets the same
 * listener, which removes the acted-on card from that list and refreshes the pager.
 */
package com.google.android.apps.secrets.ui.foryou;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.ui.foryou.widget.FeaturedCardView;

import java.util.Collections;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    private List<Card> cards = Collections.emptyList();

    // drops the card the user acted on and refreshes the pager
    private FeaturedCardView.ActionListener dismissListener = new FeaturedCardView.ActionListener() {
        @Override
        public void onCardAction(Card card) {
            cards.remove(card);
            notifyDataSetChanged();
        }
    };

    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    @Override public int getCount() {
        return cards.size();
    }

    /**
     * instantiateItem returns the page view itself as the key object, so an identity check is
     * enough to match a page to its key.
     */
    @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        FeaturedCardView view = new FeaturedCardView(container.getContext());
        view.setCard(cards.get(position));
        view.setActionListener(dismissListener);
        container.addView(view);
        return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages, so a
     * removed card's page disappears and later pages rebind at their shifted positions.
     */
    @Override public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
