package com.google.android.apps.secrets.data;

import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.data.local.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class CategoryFilter {

  /**
   * @return a list of cards that are visible for the current user, according to their sign-in
   * state and the ones they have already hidden.
   */
  public static List<Card> getVisibleCategories(AppPreferences pulseProperties,
      boolean isSignedInUser) {
    final List<Card> result = new ArrayList<>();

    // Cards follow CardType declaration order. Each user sees only the personalize card matching
    // their sign-in state. Cards already shown are dropped.
    for (TypeCard.CardType type : TypeCard.CardType.values()) {
      if ((isSignedInUser && type == TypeCard.CardType.TYPE_PERSONALIZE_SIGNED_OUT)
          || (!isSignedInUser && type == TypeCard.CardType.TYPE_PERSONALIZE_SIGNED_IN)) {
        continue;
      }
      if (!pulseProperties.isHintCardShown(type.id)) {
        result.add(new TypeCard(type));
      }
    }

    return result;
  }

}
