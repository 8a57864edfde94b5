/*
 * The feed holds a card list and a content list of this package's Article.
 */
package com.google.android.apps.secrets.data.model;

import com.google.android.apps.secrets.data.cards.Card;

import java.util.List;

/**
 * The "for you" feed: featured cards and a content list.
 */
public class Feed {

    public List<Card> cards;
    public List<Article> content;
}
