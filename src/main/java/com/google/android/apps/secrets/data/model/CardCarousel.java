/*
 * Pairs a list of cards with the index of the one to show.
 */
package com.google.android.apps.secrets.data.model;

import com.google.android.apps.secrets.data.cards.Card;

import java.util.List;

/**
 * The featured cards with the one the pager shows.
 */
public class CardCarousel {

    public List<Card> cards;
    public int selectedPosition;

    public CardCarousel(List<Card> cards, int selectedPosition) {
        this.cards = cards;
        this.selectedPosition = selectedPosition;
    }

    public boolean hasCards() {
        // False both for a null list and an empty one, so callers need only this check.
        return cards != null && !cards.isEmpty();
    }
}
