/*
 * Lists the user's saved articles in a pull-to-refresh grid and switches among loading, list,
 * empty and error states as SavedPresenter calls the SavedView methods. onCreate binds views,
 * takes injected collaborators, attaches the presenter and starts the first load; onDestroy undoes
 * the presenter, layout and observer set-up. An adapter data observer keeps the error container
 * and the sort menu item in step with later inserts and removals. Pull-to-refresh schedules a sync
 * job when the network is up, and a sort choice reloads through the presenter.
 */
package com.google.android.apps.secrets.ui.saved;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.ViewCenters;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.EmptyContentView;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.ContentNavigator;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;
import com.google.android.apps.secrets.ui.search.SearchActivity;

import java.util.List;

public class SavedActivity extends BaseActivity
    implements SwipeRefreshLayout.OnRefreshListener, SortDialogFragment.OnSortSelectedListener,
    SavedView {
  /**
   * Builds an explicit intent for this screen; it carries no extras.
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, SavedActivity.class);
  }

  @BindView(R.id.toolbar)Toolbar mToolbar;
  @BindView(R.id.recycler_saved_content)
  RecyclerView mRecyclerView;
  @BindView(R.id.error_container)
  NestedScrollView mErrorContainer;
  @BindView(R.id.progress)
  ProgressBar mProgress;
  @BindView(R.id.swipe_to_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;

  AnalyticsHelper mTracker;
  SavedPresenter mPresenter;
  GridContentAdapter mAdapter;
  ContentLayoutHelper mLayoutHelper;
  RetryHandler mRetryAction;
  JobScheduler mJobScheduler;
  NetworkChecker mNetworkMonitor;
  ContentNavigator mContentActions;
  /**
   * Created on the first showSyncingSnackbar(true) and reused after that.
   */
  private Snackbar mSnackbar;
  private MenuItem mSortMenuItem;
  /**
   * Kept because setSortVisible can run before the menu exists; onCreateOptionsMenu applies the
   * stored value later.
   */
  private boolean mSortVisible = false;

  /**
   * Reacts to adapter changes: an insert while the error container is showing brings back the list
   * and the sort item, and a removal that leaves zero items shows the empty view and hides sort.
   */
  private final RecyclerView.AdapterDataObserver
      mDataObserver =
      new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
          super.onItemRangeInserted(positionStart, itemCount);
          // Only acts while the error container is visible, so inserts into a list that is already
          // showing change nothing here.
          if (mErrorContainer.getVisibility() == View.VISIBLE) {
            mErrorContainer.setVisibility(View.GONE);
            setSortVisible(true);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
          super.onItemRangeRemoved(positionStart, itemCount);
          // Checks the adapter's total count rather than itemCount, so removing 2 of 5 items keeps
          // the list, and only removing the last one switches to the empty view.
          if (mAdapter.getItemCount() == 0) {
            showEmptyView();
            setSortVisible(false);
          }
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_saved);
    // Binding and injection must both finish before attachView and loadContent, because the view
    // methods those calls trigger use these fields.
    ButterKnife.bind(this);
    getComponent().inject(this);

    // Reports this screen to analytics.
    mTracker.logScreenView("Saved");

    mPresenter.attachView(this);

    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // ShortcutManager exists from API 25, so this guard matches the TargetApi on
    // reportShortcutUsed.
    if (Build.VERSION.SDK_INT >= 25) {
      reportShortcutUsed();
    }

    mAdapter.setContentListener(new ContentAdapter.ForwardingContentListener(mContentActions) {
      @Override
      public void onArticleClick(com.google.android.apps.secrets.data.model.article.Article article, int[] actionIds) {
        mContentActions.openArticle(article, actionIds);
      }
    });

    mLayoutHelper
        .setUpRecyclerView(mRecyclerView, mAdapter,
            new ContentLayoutHelper.DecoratedListLayoutStrategy(),
            new int[]{2, 3});
    // Paired with the unregister in onDestroy.
    mAdapter.registerAdapterDataObserver(mDataObserver);
    mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.primary);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
    mSwipeRefreshLayout.setOnRefreshListener(this);

    // The first load passes true and no sort order; a sort picked through onActivityResult later
    // passes false with the chosen order.
    mPresenter.loadContent(true, null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    mPresenter.detachView();
    mLayoutHelper.tearDown();
    mAdapter.unregisterAdapterDataObserver(mDataObserver);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the menu and applies the current visibility of the sort item.
    getMenuInflater().inflate(R.menu.saved, menu);
    mSortMenuItem = menu.findItem(R.id.action_sort);
    // mSortMenuItem stays null until this runs, which is why setSortVisible checks it for null.
    mSortMenuItem.setVisible(mSortVisible);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_sort:
        mPresenter.observeConnectivity();
        break;
      case R.id.action_search:
        startActivity(SearchActivity
            .createIntent(this,
                ViewCenters.getCenterOnScreen(findViewById(R.id.action_search))));
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 1:
        if (resultCode == Activity.RESULT_OK) {
          // Request 1 returns the chosen SortOrder as a serializable extra; its value is logged
          // and the content is reloaded in that order.
          final SortOrder sortOrder = (SortOrder) data.getSerializableExtra("EXTRA_SELECTED_SORT_BY");
          mTracker.logSortBy(sortOrder.value);
          mPresenter.loadContent(false, sortOrder);
        }
        break;
      case 2:
        if (resultCode == Activity.RESULT_OK) {
          // -1 is used when the action id extra is absent.
          final int actionId = data.getIntExtra("RESULT_EXTRA_ACTION_ID", -1);
          final String articleId = data.getStringExtra("RESULT_EXTRA_ARTICLE_ID");
          // Posting to the RecyclerView runs the adapter update as a later message on the main
          // thread, not during delivery of the result.
          mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
              mAdapter.notifyItemById(actionId, articleId);
            }
          });
        }
      default:
        super.onActivityResult(requestCode, resultCode, data);
        break;
    }
  }

  @TargetApi(25)
  private void reportShortcutUsed() {
    // The same "saved" id is reported to the system and to analytics.
    getSystemService(ShortcutManager.class).reportShortcutUsed("saved");
    mTracker.logAppShortcutUsed("saved");
  }

  @Override
  public void showArticles(List<Article> articles) {
    // notifyDataSetChanged reports onChanged, which mDataObserver does not override, so this
    // method switches the containers itself.
    mAdapter.setItems(articles);
    mAdapter.notifyDataSetChanged();
    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
    getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this,
        R.color.light_gray));
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override
  public void showEmptyView() {
    // The tag check avoids rebuilding the empty view on repeated calls; if the error view is
    // present instead, the container is cleared and then refilled.
    if (mErrorContainer.findViewWithTag("TAG_EMPTY_CONTENT_VIEW") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createEmptyView());
      getWindow().getDecorView()
          .setBackgroundColor(ContextCompat.getColor(this, R.color.slate_gray));
    }
    mErrorContainer.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
  }

  @Override
  public void showErrorView() {
    // Same pattern as showEmptyView, keyed on the error view's tag.
    if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createErrorView());
      getWindow().getDecorView()
          .setBackgroundColor(ContextCompat.getColor(this, R.color.slate_gray));
    }
    mErrorContainer.setVisibility(View.VISIBLE);
    mSwipeRefreshLayout.setVisibility(View.GONE);
  }

  @Override
  public void showLoading() {
    // With items already on screen only the swipe spinner shows and the list stays visible;
    // otherwise the full-screen progress bar replaces the list.
    if (mRecyclerView.getVisibility() == View.VISIBLE && mAdapter.getItemCount() > 0) {
      mSwipeRefreshLayout.setRefreshing(true);
    } else {
      mProgress.setVisibility(View.VISIBLE);
      mSwipeRefreshLayout.setVisibility(View.GONE);
    }
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override
  public void hideLoading() {
    // Clears both indicators, because showLoading may have used either one.
    mProgress.setVisibility(View.GONE);
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void showSyncError() {
    Snackbar.make(mSwipeRefreshLayout,
        R.string.error_syncing_saved,
        Snackbar.LENGTH_SHORT).show();
  }

  public void showRefreshError() {
    Snackbar.make(mSwipeRefreshLayout,
        R.string.error_refresh_offline,
        Snackbar.LENGTH_SHORT).show();
  }

  @Override
  public void showSyncingSnackbar(boolean show) {
    if (show) {
      // One indefinite snackbar is reused, so it stays on screen until showSyncingSnackbar(false)
      // dismisses it.
      if (mSnackbar == null) {
        mSnackbar = Snackbar.make(mSwipeRefreshLayout,
            R.string.message_syncing_when_empty,
            Snackbar.LENGTH_INDEFINITE);
      }
      mSnackbar.show();
    } else if (mSnackbar != null) {
      mSnackbar.dismiss();
    }
  }

  @Override
  public void setSortVisible(boolean visible) {
    mSortVisible = visible;
    if (mSortMenuItem != null) {
      mSortMenuItem.setVisible(mSortVisible);
    }
  }

  @Override
  public void showSortDialog(boolean addPinned, SortOrder selected) {
    // Offers four fixed sort options and passes the current order to the dialog.
    final SortDialogFragment.SortOption[] orderOptions = {
        SortDialogFragment.SortOption.DATE, SortDialogFragment.SortOption.TYPE,
        SortDialogFragment.SortOption.POPULAR, SortDialogFragment.SortOption.UNREAD };
    SortDialogFragment.newInstance(orderOptions, selected)
        .show(getSupportFragmentManager(), "TAG_SORT_DIALOG");
  }

  @Override
  public void onSortSelected(SortOrder sortOrder) {
    mPresenter.loadWithSort(sortOrder);
  }

  @Override
  public void closeScreen() {
    finish();
  }

  @Override
  public void onRefresh() {
    // With no network, the refresh is rejected at once and the spinner is stopped here, since no
    // sync job is scheduled. The pull is logged in both cases.
    if (!mNetworkMonitor.isNetworkAvailable()) {
      showRefreshError();
      mSwipeRefreshLayout.setRefreshing(false);
    } else {
      mJobScheduler.schedule(SyncSavedContentService.createJobInfo(this, 0));
    }
    mTracker.logPullToRefresh();
  }

  private ErrorView createErrorView() {
    final ErrorView errorView = new ErrorView(this, 0);
    errorView.setErrorListener(new ErrorView.ErrorListener() {
      @Override
      public void onContactRequested() {
        mRetryAction.retry();
      }

      @Override
      public void onReloadRequested() {
        // The error container is hidden first, so the old error leaves the screen while the
        // presenter reloads.
        mErrorContainer.setVisibility(View.GONE);
        mPresenter.reload();
      }
    });
    return errorView;
  }

  private EmptyContentView createEmptyView() {
    final EmptyContentView emptyView = new EmptyContentView(this);
    emptyView.setContentType(EmptyContentView.ContentType.SAVED);
    emptyView.setEmptyListener(new EmptyContentView.OnActionListener() {
      @Override
      public void onActionClicked() {
        // The empty view's action simply closes this screen.
        finish();
      }
    });
    return emptyView;
  }
}
