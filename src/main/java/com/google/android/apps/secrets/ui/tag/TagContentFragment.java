/*
 * Shows the articles or videos of one tag in a grid and turns each state reported by a
 * TagContentPresenter into visible views. newInstance packs the tag ID and content type into
 * arguments. onCreate injects dependencies and reads those arguments back. onCreateView binds the
 * views, attaches to the presenter and starts the first load. Each TagContentView callback then
 * shows one of the grid, empty view, error container or progress bar and hides the others, and a
 * sort choice made in SortDialogFragment returns through onActivityResult to trigger a new load.
 */
package com.google.android.apps.secrets.ui.tag;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.ErrorView.ErrorListener;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.common.SortDialogFragment.SortOption;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.offline.OfflineView.OfflineListener;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.tag.widget.EmptyTagContentView;

import java.util.List;

/**
 * Fragment displaying a grid with content.
 */
public class TagContentFragment extends BaseFragment implements TagContentView {

  /**
   * Argument keys shared by newInstance and onCreate; the request code ties the sort dialog's
   * result back to onActivityResult.
   */
  private static final String ARGUMENT_TAG_ID = "ARGUMENT_TAG_ID";
  private static final String ARGUMENT_CONTENT_TYPE = "ARGUMENT_CONTENT_TYPE";
  private static final int REQUEST_CODE_SORT = 1045;

  /**
   * These fields are filled during onCreate's getComponent().inject(this) and are null before that
   * call.
   */
  AnalyticsHelper preferences;
  ContentAdapter adapter;
  TagContentPresenter tagPresenter;
  ContentLayoutHelper2 gridHelper;
  RetryHandler retryHandler;

  @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
  @BindView(R.id.progress) ProgressBar mProgress;
  @BindView(R.id.error_container) NestedScrollView mErrorContainer;
  @BindView(R.id.swipe_to_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.view_empty_content) EmptyTagContentView mEmptyTagContentView;

  private String tagId;
  private Article.ArticleType contentType;
  /**
   * sortVisible remembers the last setSortVisible value, because it can arrive before
   * onCreateOptionsMenu has created sortMenuItem.
   */
  private MenuItem sortMenuItem;
  private boolean sortVisible;

  /**
   * Creates new instance of {@link TagContentFragment}.
   * @param tagId tag ID to be loaded
   * @param articleType content to be loaded
   * @return {@link TagContentFragment} initialized
   */
  public static TagContentFragment newInstance(String tagId, Article.ArticleType articleType) {
    final Bundle args = new Bundle();
    args.putString(ARGUMENT_TAG_ID, tagId);
    args.putSerializable(ARGUMENT_CONTENT_TYPE, articleType);
    final TagContentFragment fragment = new TagContentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Inject the dependencies for this component.
    getComponent().inject(this);

    // Reading the arguments relies on the fragment having been built through newInstance.
    tagId = getArguments().getString(ARGUMENT_TAG_ID);
    contentType = (Article.ArticleType) getArguments().getSerializable(ARGUMENT_CONTENT_TYPE);

    // Only the tag ID is checked here, but the content type must also be set, because onCreateView
    // calls contentType.equals on it.
    if (tagId == null) throw new RuntimeException("TagContentFragment requires a tag TAG_ID");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View rootView = inflater.inflate(R.layout.fragment_tag_content, container, false);
    // Views must be bound before attachView, since every view method the presenter calls uses
    // these bound fields.
    ButterKnife.bind(this, rootView);
    tagPresenter.attachView(this);

    mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.primary);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
    // The pull gesture is turned off, but the layout still serves as the small refresh indicator
    // that setLoading drives through setRefreshing.
    mSwipeRefreshLayout.setEnabled(false);

    // The grid and adapter are set up before loading starts, so showContent has a list to fill.
    gridHelper.setUpList(mRecyclerView, adapter, ContentLayoutHelper2.LayoutType.GRID, null);

    // Only ARTICLE content asks the presenter for a title; other types, such as VIDEO, load
    // content only.
    if (contentType.equals(Article.ArticleType.ARTICLE)) {
      tagPresenter.loadTitle();
    }
    tagPresenter.loadContent(tagId, contentType, true, null);

    return rootView;
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.tag_content, menu);
    sortMenuItem = menu.findItem(R.id.action_sort);
    sortMenuItem.setVisible(sortVisible);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_sort:
        // The sort item does not open the dialog itself; it hands control to the presenter's
        // observeState.
        tagPresenter.observeState();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Detaching the presenter and releasing the grid helper here pairs with attachView and
    // setUpList in onCreateView, which run again if the view is recreated.
    tagPresenter.detachView();
    gridHelper.release();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case REQUEST_CODE_SORT:
        if (resultCode == Activity.RESULT_OK) {
          // The chosen SortOrder comes back under EXTRA_SELECTED_SORT_BY. It is logged by its
          // value, and content is reloaded for the same tag and type with that order. A cancelled
          // dialog leaves everything as it was.
          SortOrder sortBy = (SortOrder) data.getSerializableExtra("EXTRA_SELECTED_SORT_BY");
          preferences.logSortBy(sortBy.value);
          tagPresenter.loadContent(tagId, contentType, false, sortBy);
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  // ---------------------------------------------------------
  // Implements TagContentView
  // ---------------------------------------------------------
  @Override public void showContent(List<? extends Article> items) {
    // The items replace the adapter's list and notifyDataSetChanged redraws every cell; the empty
    // and error views are hidden so that only the grid shows.
    adapter.setItems((List<Article>) items);
    adapter.notifyDataSetChanged();
    mRecyclerView.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    mEmptyTagContentView.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override public void setSwipeEnabled(boolean swipe) {
    // Right-to-left is only ever switched on, and only for ARTICLE content with swipe true; a
    // false value or another content type leaves the current direction unchanged.
    if (contentType.equals(Article.ArticleType.ARTICLE) && swipe) {
      adapter.setRightToLeft(true);
      mRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
  }

  @Override public void hideContent() {
    // The empty view gets theme 0 when DisplayUtils.isSmallestWidthAtLeast(getContext(), 600) is
    // true, and theme 1 otherwise.
    mEmptyTagContentView.setBackgroundTheme(
        DisplayUtils.isSmallestWidthAtLeast(getContext(), 600) ? 0 : 1);
    mEmptyTagContentView.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override public void setLoading(boolean loading) {
    if (loading) {
      // Example: on a reload after showContent has put 12 items on screen, the grid is visible
      // with 12 items, so only the swipe spinner appears and the grid stays. On the first load the
      // count is 0, so the grid is hidden behind the progress bar.
      if (mRecyclerView.getVisibility() == View.VISIBLE && adapter.getItemCount() > 0) {
        // Content is already shown, so use the swipe refresh indicator.
        mSwipeRefreshLayout.setRefreshing(true);
      } else {
        // No content is shown, so show the larger progress bar instead.
        mProgress.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
      }
      mErrorContainer.setVisibility(View.GONE);
      mEmptyTagContentView.setVisibility(View.GONE);
    } else {
      // Turning loading off only stops both indicators; it does not reveal the grid again, which
      // is left to showContent.
      mSwipeRefreshLayout.setRefreshing(false);
      mProgress.setVisibility(View.GONE);
    }
  }

  @Override public void showError() {
    // The container holds one child at a time. An existing child tagged TAG_ERROR is reused;
    // otherwise whatever is there, such as an offline view, is removed and a new ErrorView is
    // added.
    if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createErrorView());
    }

    mErrorContainer.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
    mEmptyTagContentView.setVisibility(View.GONE);
  }

  @Override
  public void showSortDialog(boolean showReadOptions, SortOrder selectedItem) {
    SortOption[] options;
    if (showReadOptions) {
      // With the read options, a VIDEO tag gets DATE, POPULAR and UNWATCHED, and other types get
      // UNREAD as the third entry; without them, only DATE and POPULAR are offered.
      boolean unwatched = this.contentType.equals(Article.ArticleType.VIDEO);
      options = new SortOption[] { SortOption.DATE, SortOption.POPULAR,
          unwatched ? SortOption.UNWATCHED : SortOption.UNREAD };
    } else {
      options = new SortOption[] { SortOption.DATE, SortOption.POPULAR };
    }

    final SortDialogFragment dialog = SortDialogFragment.newInstance(options, selectedItem);
    dialog.setTargetFragment(this, REQUEST_CODE_SORT);
    dialog.show(getFragmentManager(), "TAG_SORT_DIALOG");
  }

  @Override public void setSortVisible(boolean visible) {
    sortVisible = visible;
    // sortMenuItem stays null until onCreateOptionsMenu runs, so early calls only store the flag.
    if (sortMenuItem != null) sortMenuItem.setVisible(sortVisible);
  }

  @Override public void showOffline() {
    // Follows the same single-child rule as showError, keyed on TAG_OFFLINE; the offline display
    // is logged on every call, even when the view is reused.
    if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createOfflineView());
    }

    preferences.logOfflineDisplayed();
    mErrorContainer.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
    mEmptyTagContentView.setVisibility(View.GONE);
  }

  private ErrorView createErrorView() {
    final ErrorView errorView = new ErrorView(getContext(), 0);
    errorView.setErrorListener(new ErrorListener() {
      @Override public void onContactRequested() {
        // The contact callback goes to the RetryHandler, while reload hides the container and asks
        // the presenter to refresh.
        retryHandler.retry();
      }

      @Override public void onReloadRequested() {
        mErrorContainer.setVisibility(View.GONE);
        tagPresenter.refresh();
      }
    });
    return errorView;
  }

  private OfflineView createOfflineView() {
    final OfflineView offlineView = new OfflineView(getContext(), 0);
    offlineView.setOfflineListener(new OfflineListener() {
      @Override public void onReload() {
        mErrorContainer.setVisibility(View.GONE);
        // Reloading from offline starts a load with refresh false and no sort order rather than
        // calling refresh.
        tagPresenter.loadContent(tagId, contentType, false, null);
      }

      @Override public void onSaved() {
        startActivity(SavedActivity.createIntent(getContext()));
      }
    });
    return offlineView;
  }
}
