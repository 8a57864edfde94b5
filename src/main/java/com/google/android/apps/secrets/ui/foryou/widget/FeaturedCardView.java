/*
 * Hosts one card of the cards pager and picks the child view from the card's runtime subclass:
 * promo, objective, reading progress, content article or hint. setCard must run after
 * construction, because construction only injects the navigators and analytics from the hosting
 * BaseActivity. Clicks on the promo card, the hint's button and the popup menu's dismiss item all
 * go through dismissCard. dismissCard logs the dismissal, starts the dismiss service and then
 * tells the ActionListener, if one was set.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.cards.AppPromoCard;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.ContentCard;
import com.google.android.apps.secrets.data.cards.ObjectiveCard;
import com.google.android.apps.secrets.data.cards.ProgressCard;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.data.service.DismissFeaturedCardService;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import com.google.android.apps.secrets.ui.main.MainActivity;

import javax.inject.Inject;

/**
 * View to display each of the cards in the cards pager.
 * This view handles cards of different types.
 */
public class FeaturedCardView extends RelativeLayout {

  /**
   * Used only by the promo card's click handler, to open the store page for the running package.
   */
  @Inject AppNavigator tracker;
  /**
   * Receives the dismissal log entry in dismissCard before the dismiss service is started.
   */
  @Inject AnalyticsHelper store;
  /**
   * Opens the article of a content card when that card is clicked.
   */
  @Inject ContentNavigator contentOpener;

  // view or activity that will handle card action events
  public interface ActionListener {

    /**
     * Called from dismissCard after the dismissal is logged and the service is started, with the
     * card that was dismissed.
     */
    void onCardAction(Card card);
  }

  private Card card;
  private ActionListener actionListener;
  /**
   * Built lazily on the first press of the actions button and reused afterwards, so it keeps the
   * anchor view from that first press.
   */
  private PopupMenu popupMenu;

  public FeaturedCardView(Context context) {
    super(context);
    setUp();
  }

  /**
   * Requires the context to be a BaseActivity; any other context fails this cast with
   * ClassCastException before the fields are injected.
   */
  private void setUp() {
    ((BaseActivity) getContext()).getComponent().inject(this);
  }

  /**
   * Sets the card that this view will display and adds the views corresponding to the subclass
   * of the given Card.
   */
  public void setCard(Card card) {
    // Stored before building views because createContentView and the listeners it creates read
    // this field.
    this.card = card;
    View contentView = createContentView();
    // Null when the card matches none of the known subclasses; such a card shows at most the
    // actions button.
    if (contentView != null) {
      addView(contentView);
    }
    // The button is added after the content, so in this RelativeLayout it is drawn on top of the
    // content view.
    if (this.card.dismissible) {
      addView(createActionsButton());
    }
  }

  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  /**
   * Returns the view that shows the correct content for the card type.
   */
  private View createContentView() {
    // The instanceof checks run in order and the first match wins, so a card that is an instance
    // of more than one listed type gets the earlier view.
    View view = null;
    if (card instanceof AppPromoCard) {
      RateAppView rateAppView = new RateAppView(getContext());
      rateAppView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      rateAppView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          tracker.openPlayStorePage(getContext().getPackageName());
          // A promo click both opens the store and dismisses the card, so it is logged and
          // reported to the listener just like a menu dismissal.
          dismissCard(card);
        }
      });
      view = rateAppView;
    } else if (card instanceof ObjectiveCard) {
      ObjectiveAchievementView objectiveView = new ObjectiveAchievementView(getContext());
      objectiveView.setObjective(((ObjectiveCard) card).objective);
      objectiveView
          .setLayoutParams(
              new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT));
      objectiveView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          getContext().startActivity(MainActivity
              .createSectionIntent(getContext(), 1, true, false));
        }
      });
      view = objectiveView;
    } else if (card instanceof ProgressCard) {
      ReadingProgressView progressView = new ReadingProgressView(getContext());
      progressView.setReadingProgress(((ProgressCard) card).progress);
      // The string tag lets this child be found later with findViewWithTag.
      progressView.setTag("TAG_READING_PROGRESS_VIEW");
      progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      view = progressView;
    } else if (card instanceof ContentCard) {
      // Final so the click listener below can capture the article.
      final Article content = ((ContentCard) card).content;
      FeaturedContentView contentView = new FeaturedContentView(getContext());
      contentView.setContent(content);
      contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
      contentView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          contentOpener.openContent(content);
        }
      });
      view = contentView;
    } else if (card instanceof TypeCard) {
      // A hint gets no click listener or layout params here: HintView sets match-parent params
      // itself, and its own button reports dismissal through the DismissListener.
      HintView hintView = new HintView(getContext());
      hintView.setHintType(((TypeCard) card).type);
      hintView.setDismissListener(new HintView.DismissListener() {
        @Override
        public void onDismiss() {
          dismissCard(card);
        }
      });
      view = hintView;
    }
    return view;
  }

  /**
   * Returns the button that triggers to show a menu with card actions.
   */
  private View createActionsButton() {
    // Inflated with this view as parent but not attached, so the XML's RelativeLayout params are
    // kept when setCard adds the button.
    final ImageView actionsButton = (ImageView) LayoutInflater.from(getContext())
        .inflate(R.layout.image_featured_card_actions_button, this, false);
    actionsButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        createPopupMenu(v).show();
      }
    });
    return actionsButton;
  }

  private PopupMenu createPopupMenu(View v) {
    if (popupMenu == null) {
      popupMenu = new PopupMenu(getContext(), v);
      popupMenu.getMenuInflater()
          .inflate(R.menu.featured_card_actions, popupMenu.getMenu());
      popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
          // Only the dismiss item is handled; any other id returns false so the menu system can
          // keep processing it.
          boolean handled = false;
          int itemId = item.getItemId();
          switch (itemId) {
            case R.id.dismiss:
              dismissCard(card);
              handled = true;
              break;
          }
          return handled;
        }
      });
    }
    return popupMenu;
  }

  /**
   * Steps run in order: log, start the service with an intent built from the card, then notify the
   * listener, which does not wait for the service to finish.
   */
  private void dismissCard(Card card) {
    store.logCardDismissed(card);
    getContext().startService(DismissFeaturedCardService.createIntent(getContext(), card));
    // notify action to listener
    if (actionListener != null) {
      actionListener.onCardAction(card);
    }
  }
}
