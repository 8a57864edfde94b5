/*
 * Shows the For You feed: a grid of content cards plus an optional card carousel, with a scroll
 * container in the same layout that swaps in error, offline or personalizing views. The fragment
 * injects its collaborators in onCreate, binds views and attaches itself to the presenter in
 * onCreateView, and then asks for the feed. The presenter calls back through the view methods to
 * toggle loading, content, error and sort states. Request code 1 brings a sort choice back from
 * the sort dialog and request code 2 an action result from an opened article. The personalizing
 * flag survives recreation through the saved-instance bundle.
 */
package com.google.android.apps.secrets.ui.foryou;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.CardCarousel;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.cards.Card;
import com.google.android.apps.secrets.data.cards.TypeCard;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.common.SortDialogFragment.SortOption;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;

import java.util.ArrayList;
import java.util.List;

public class ForYouFragment extends BaseFragment implements ForYouView {
  /**
   * None of these is assigned in this class; they are used from onCreateView onward, after
   * getComponent().inject(this) has run in onCreate.
   */
  AnalyticsHelper analytics;
  ForYouPresenter presenter;
  ForYouAdapter adapter;
  ContentLayoutHelper2 contentLayouter;
  RetryHandler retryHandler;
  ContentNavigator cardActions;

  /**
   * Filled by ButterKnife.bind(this, root) in onCreateView, so they must not be touched before
   * that call.
   */
  @BindView(R.id.recycler_for_you) RecyclerView mRecyclerView;
  @BindView(R.id.scroll_container) NestedScrollView mScrollContainer;
  @BindView(R.id.progress) ProgressBar mProgress;
  @BindView(R.id.swipe_to_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Stays null until the options menu is created, which can happen after the presenter has already
   * reported whether sorting is possible.
   */
  private MenuItem sortMenuItem;

  /**
   * Remembers the wanted sort-item visibility so a menu created later can apply it.
   */
  private boolean canSort;
  /**
   * True while a personalization request is loading; saved across recreation and passed to
   * loadFeed so a restored fragment resumes that state.
   */
  private boolean personalizing = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call onCreateOptionsMenu is never invoked and the sort item would not exist.
    setHasOptionsMenu(true);
    getComponent().inject(this);
    analytics.logScreenView("For You");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_for_you, container, false);
    // Views are bound before the presenter is attached and loadFeed runs, because callbacks such
    // as setLoadingIndicator touch them.
    ButterKnife.bind(this, root);
    presenter.attachView(this);

    getActivity().setTitle(R.string.title_for_you);

    adapter.setContentListener(new ContentAdapter.ForwardingContentListener(cardActions) {
      @Override
      public void onArticleClick(com.google.android.apps.secrets.data.model.article.Article item, int[] ids) {
        // Request code 2 routes the article screen's result to onActivityResult, which updates the
        // matching item in place.
        cardActions.openArticleForResult(item, ForYouFragment.this, 2, ids);
      }
    });

    contentLayouter.setUpList(mRecyclerView, adapter, ContentLayoutHelper2.LayoutType.GRID, new int[]{2, 3});

    mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.primary);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Pull-to-refresh makes the same presenter call as the reload buttons in the error and
        // offline views.
        presenter.setRefreshing(false);
        analytics.logPullToRefresh();
      }
    });

    // Null on first creation, so personalizing keeps its default false; on recreation the value
    // written in onSaveInstanceState is restored.
    if (savedInstanceState != null) {
      personalizing = savedInstanceState.getBoolean("KEY_IS_PERSONALIZING", false);
    }
    // No sort order is passed here; a sort order only reaches loadFeed when the sort dialog
    // returns.
    presenter.loadFeed(true, null, personalizing);
    return root;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.for_you, menu);
    sortMenuItem = menu.findItem(R.id.action_sort);
    // Applies a visibility set earlier by setContentVisible, when sortMenuItem was still null.
    sortMenuItem.setVisible(canSort);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.action_sort:
        // The dialog is not opened here; the presenter answers through setOnlineState, which
        // builds and shows it.
        presenter.observeOnlineState();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The key must match the one read in onCreateView.
    outState.putBoolean("KEY_IS_PERSONALIZING", personalizing);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    adapter.dismissActionPopup();
    contentLayouter.release();
    // The adapter popup and layout helper are released before the presenter lets go of this view.
    presenter.detachView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        // Request code 1 matches the target code set on the sort dialog in setOnlineState; the
        // feed is reloaded with the chosen order and without personalization.
        if (resultCode == Activity.RESULT_OK) {
          SortOrder selectedSortBy =
                  (SortOrder) data.getSerializableExtra("EXTRA_SELECTED_SORT_BY");
          presenter.loadFeed(false, selectedSortBy, false);
        }
        break;
      case 2:
        if (resultCode == Activity.RESULT_OK) {
          // Falls back to -1 and null when the result carries no such extras.
          final int actionId = data.getIntExtra("RESULT_EXTRA_ACTION_ID", -1);
          final String contentId = data.getStringExtra("RESULT_EXTRA_ARTICLE_ID");
          // Queues the adapter update on the UI thread instead of running it inside the result
          // callback.
          mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
              adapter.notifyItemById(actionId, contentId);
            }
          });
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void showContent(List<Article> newContents) {
    // The whole list is rebound with notifyDataSetChanged, then the list layers are shown and the
    // scroll container used for error, offline and personalizing views is hidden.
    adapter.setItems(newContents);
    adapter.notifyDataSetChanged();
    mRecyclerView.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mScrollContainer.setVisibility(View.GONE);
  }

  @Override
  public void showCardDeck(CardCarousel deck) {
    // Works on a copy, so removing a card leaves deck.cards unchanged.
    List<Card> cards = new ArrayList<>(deck.cards);
    // On wide screens the actions card is left out of the deck.
    if (DisplayUtils.isSmallestWidthAtLeast(getContext(), 600)) {
      // Only the first TYPE_ACTIONS card is removed; the break stops the index loop right after
      // the list shrinks.
      for (int i = 0; i < cards.size(); i++) {
        Card card = cards.get(i);
        if (card instanceof TypeCard) {
          TypeCard typeCard = (TypeCard) card;
          if (typeCard.type == TypeCard.CardType.TYPE_ACTIONS) {
            cards.remove(card);
            break;
          }
        }
      }
    }
    CardCarousel filteredDeck = new CardCarousel(cards, deck.selectedPosition);
    adapter.setDeck(filteredDeck);
  }

  @Override public void detachView() {
    // Only clears the deck; the presenter itself is detached in onDestroyView.
    adapter.clearDeck();
  }

  @Override public void showError() {
    if (mScrollContainer.findViewWithTag("TAG_ERROR") == null)  {
      // Centres the container and replaces whatever it held with a fresh error view.
      setScrollContainerRule(RelativeLayout.CENTER_IN_PARENT);
      mScrollContainer.removeAllViews();
      mScrollContainer.addView(createErrorView());
    }
    // In the error state only the scroll container is visible; the list and swipe layouts are
    // hidden.
    mScrollContainer.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
  }

  @Override
  public void setShowFooter(boolean showFooter) {
    adapter.setShowFooter(showFooter);
  }

  @Override
  public void setLoadingIndicator(boolean isPersonalizationRequest) {
    // Stored so onSaveInstanceState can persist it if the fragment is recreated mid-load.
    personalizing = isPersonalizationRequest;
    if (personalizing) {
      // The personalizing view carries this tag, so repeated calls do not add a second copy;
      // unlike error views it is aligned to the top.
      if (mScrollContainer.findViewWithTag("TAG_PERSONALIZING") == null) {
        // Remove any views that we're showing that we shouldn't show while we're personalizing.
        setScrollContainerRule(RelativeLayout.ALIGN_PARENT_TOP);
        mScrollContainer.removeAllViews();
        mScrollContainer.addView(createPersonalizingView());
      }
      mScrollContainer.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      mSwipeRefreshLayout.setVisibility(View.GONE);
    } else if (mRecyclerView.getVisibility() == View.VISIBLE
        && adapter.getItemCount() > 0 /* Was previously showing the list */){
      // We're refreshing a list that was already showing.
      mSwipeRefreshLayout.setRefreshing(true);
      mScrollContainer.setVisibility(View.GONE);
    } else {
      // Nothing was on screen yet, so only the progress bar is shown; a list already visible
      // instead stays up with the swipe spinner running.
      mProgress.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      mSwipeRefreshLayout.setVisibility(View.GONE);
      mScrollContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void hideLoading() {
    // Stops both spinners and removes the personalizing view by its tag, leaving container
    // visibility to the next show call.
    personalizing = false;
    mSwipeRefreshLayout.setRefreshing(false);
    // Removing personalizing view if it's there
    View personalizingView = mScrollContainer.findViewWithTag("TAG_PERSONALIZING");
    if (personalizingView != null) {
      mScrollContainer.removeView(personalizingView);
    }

    mProgress.setVisibility(View.GONE);
  }

  /** Show a sort dialog for the list of articles. */
  @Override
  public void setOnlineState(boolean signedIn, SortOrder selectedSortBy) {
    // Signed-in users get the extra UNREAD option; everyone else sees three choices.
    SortOption[] options = signedIn ?
            new SortOption[]{SortOption.DATE, SortOption.TYPE, SortOption.POPULAR, SortOption.UNREAD}
            : new SortOption[]{SortOption.DATE, SortOption.TYPE, SortOption.POPULAR};

    SortDialogFragment feedbackDialog = SortDialogFragment.newInstance(options, selectedSortBy);
    // Target request code 1 sends the dialog's result back to onActivityResult.
    feedbackDialog.setTargetFragment(this, 1);
    feedbackDialog.show(getFragmentManager(), "TAG_SORT_DIALOG");
  }

  @Override
  public void setContentVisible(boolean contentVisible) {
    // The flag is kept even when the menu does not exist yet, so onCreateOptionsMenu can apply it.
    canSort = contentVisible;
    if (sortMenuItem != null) {
      sortMenuItem.setVisible(canSort);
    }
  }

  @Override
  public void showOfflineError() {
    if (mScrollContainer.findViewWithTag("TAG_OFFLINE") == null) {
      setScrollContainerRule(RelativeLayout.CENTER_IN_PARENT);
      mScrollContainer.removeAllViews();
      mScrollContainer.addView(createOfflineView());
    }
    // Logged on every call, including when an offline view is already showing.
    analytics.logOfflineDisplayed();
    mScrollContainer.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
  }

  private ErrorView createErrorView() {
    ErrorView errorView = new ErrorView(getContext(), 0);
    errorView.setErrorListener(new ErrorView.ErrorListener() {
      @Override public void onContactRequested() {
        retryHandler.retry();
      }

      @Override public void onReloadRequested() {
        // Hides the error before asking the presenter to load again.
        mScrollContainer.setVisibility(View.GONE);
        presenter.setRefreshing(false);
      }
    });
    return errorView;
  }

  private OfflineView createOfflineView() {
    OfflineView offlineView = new OfflineView(getContext());
    offlineView.setOfflineListener(new OfflineView.OfflineListener() {
      @Override public void onReload() {
        mScrollContainer.setVisibility(View.GONE);
        // Same reload path as pull-to-refresh and the error view's reload button.
        presenter.setRefreshing(false);
      }

      @Override public void onSaved() {
        startActivity(SavedActivity.createIntent(getContext()));
      }
    });
    return offlineView;
  }

  private void setScrollContainerRule(int rule) {
    // The cast requires the container to sit in a RelativeLayout; setLayoutParams reapplies the
    // params so the added rule takes effect.
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) mScrollContainer.getLayoutParams();
    layoutParams.addRule(rule);
    mScrollContainer.setLayoutParams(layoutParams);
  }

  private View createPersonalizingView() {
    // With attachToRoot false the parent only supplies layout params; the caller adds the view
    // itself through addView.
    View personalizingLayout = LayoutInflater.from(getContext()).inflate(
        R.layout.layout_personalizing, mScrollContainer, false /* attachToRoot */);
    // The tag is what setLoadingIndicator and hideLoading use to find this view.
    personalizingLayout.setTag("TAG_PERSONALIZING");
    return personalizingLayout;
  }
}
