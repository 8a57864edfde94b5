/*
 * Search screen that sends the search field's text to a SearchPresenter and shows whichever state
 * the presenter reports: results, loading, no results, error or offline. When started with a
 * reveal point and no saved state, the window opens and closes with a circular reveal centred
 * there. Restored state takes priority over searching again: the error or no-results screen, or
 * the saved list, is put back in onCreate. onPostCreate then starts the text-change stream and
 * asks for an immediate search only if nothing was restored. The sort menu item asks the
 * presenter, and a chosen order is passed back through setFilter.
 */
package com.google.android.apps.secrets.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.TextChangeObservables;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.common.SortDialogFragment.SortOption;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper2;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class SearchActivity extends BaseActivity implements SortDialogFragment.OnSortSelectedListener,
    SearchResultsView {

  private static final String KEY_SEARCH_RESULTS = "KEY_SEARCH_RESULTS";
  private static final String KEY_ERROR_VIEW_SHOWING = "KEY_ERROR_VIEW_SHOWING";
  private static final String KEY_NO_RESULTS_VIEW_SHOWING = "KEY_NO_RESULTS_VIEW_SHOWING";
  private static final String KEY_REVEAL_CENTER_POINT = "KEY_REVEAL_CENTER_POINT";

  /**
   * The point is stored as a parcelable extra and is later used as the centre of the open and
   * close reveal animations.
   */
  public static Intent createIntent(Context context, Point point) {
    Intent intent = new Intent(context, SearchActivity.class);
    intent.putExtra(KEY_REVEAL_CENTER_POINT, point);
    return intent;
  }

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.recycler_search) RecyclerView mRecyclerView;
  @BindView(R.id.edit_text_search) EditText mSearchEditText;
  @BindView(R.id.progress) ProgressBar mSearchProgress;
  @BindView(R.id.view_no_results) View mNoResultsView;
  @BindView(R.id.scroll_error) ScrollView mErrorScroll;
  @BindView(R.id.error_container) FrameLayout mErrorContainer;

  /**
   * Set by member injection in onCreate; package-private so the injector in this package can
   * assign them.
   */
  ContentLayoutHelper2 contentLayout;
  ContentAdapter adapter;
  SearchPresenter presenter;
  RetryHandler retryHandler;
  AnalyticsHelper analytics;

  private MenuItem clearMenuItem;
  /**
   * Last list shown, kept so it can be saved and restored across recreation.
   */
  private List<Article> searchResults;
  private Point revealCenter;
  private boolean hasText = false;
  private boolean hasResults = false;
  View rootView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come first because analytics and presenter are used immediately afterwards.
    getComponent().inject(this);
    analytics.logScreenView("Search");
    setContentView(R.layout.activity_search);

    // ShortcutManager exists only from API 25 (N_MR1), which is why the call is guarded.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      reportShortcutUsed();
    }

    ButterKnife.bind(this);
    rootView = getWindow().getDecorView();

    setSupportActionBar(mToolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    revealCenter = getIntent().getParcelableExtra(KEY_REVEAL_CENTER_POINT);

    // The int array is passed to the layout helper as-is for the grid layout.
    contentLayout.setUpList(mRecyclerView, adapter, ContentLayoutHelper2.LayoutType.GRID, new int[]{2, 3});
    presenter.attachView(this);

    // hasResults is set true for a restored error or no-results screen so that onPostCreate does
    // not search again and replace that screen.
    if (savedInstanceState != null) {
      if (savedInstanceState.getBoolean(KEY_ERROR_VIEW_SHOWING)) {
        // Restore the error screen
        showError();
        hasResults = true;
      } else if (savedInstanceState.getBoolean(KEY_NO_RESULTS_VIEW_SHOWING)) {
        // Restore the no results screen
        showNoResults();
        hasResults = true;
      } else {
        searchResults = savedInstanceState.getParcelableArrayList(KEY_SEARCH_RESULTS);
        if (searchResults != null) {
          // A restored empty list counts as no results. For example, if the saved list is empty
          // and the field still holds text, onPostCreate searches that text again.
          hasResults = !searchResults.isEmpty();
          showResults(searchResults);
        }
      }
    } else if (revealCenter != null) {
      // No saved state and we have a reveal center point
      rootView.setVisibility(View.INVISIBLE);

      rootView.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              revealView();
              // The listener removes itself so that the reveal runs only once, not on every later
              // layout.
              rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
          });
    }
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);

    // Search the current text right away unless a result state was restored
    boolean searchCurrentText = !hasResults && mSearchEditText.getText().length() > 0;

    // The presenter receives the ongoing stream of text changes; the second argument asks for the
    // current text to be emitted immediately.
    presenter.search(TextChangeObservables.textChanges(mSearchEditText, searchCurrentText), true);

  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  private void reportShortcutUsed() {
    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
    shortcutManager.reportShortcutUsed("search");

    analytics.logAppShortcutUsed("search");
  }

  @OnTextChanged(R.id.edit_text_search)
  public void onSearchTextChanged(CharSequence text) {
    // Also fires when the clear action sets empty text, which hides the clear item again.
    hasText = text.length() > 0;
    // The menu may not be created yet; onCreateOptionsMenu applies hasText when it is.
    if (clearMenuItem != null) {
      clearMenuItem.setVisible(hasText);
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Only one of these flags is read back on restore; the error flag is checked first.
    outState.putBoolean(KEY_ERROR_VIEW_SHOWING, mErrorScroll.getVisibility() == View.VISIBLE);
    outState
        .putBoolean(KEY_NO_RESULTS_VIEW_SHOWING, mNoResultsView.getVisibility() == View.VISIBLE);

    if (searchResults != null) {
      // putParcelableArrayList requires an ArrayList, so the current list is copied into one.
      outState.putParcelableArrayList(KEY_SEARCH_RESULTS, new ArrayList<>(searchResults));
    }
  }

  @Override
  protected void onDestroy() {
    // The layout helper and the presenter are released before super.onDestroy.
    contentLayout.release();
    presenter.detachView();

    super.onDestroy();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.search, menu);

    clearMenuItem = menu.findItem(R.id.action_clear);
    clearMenuItem.setVisible(hasText);

    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case android.R.id.home:
        hideKeyboard();
        closeWithReveal();
        break;

      // The sort dialog is not shown directly; the presenter is asked first, and showSortDialog
      // receives the connected flag.
      case R.id.action_sort:
        presenter.observeConnectivity();
        break;

      case R.id.action_clear:
        // Clear the edit text and display an empty state
        mSearchEditText.setText("");
        mSearchEditText.requestFocus();
        // An empty list shows the list state, not the no-results view.
        showResults(Collections.<Article>emptyList());
        break;

      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  @Override
  public void onBackPressed() {
    closeWithReveal();
  }

  @Override
  public void showResults(List<Article> articles) {
    this.searchResults = articles;
    adapter.setItems(articles);
    adapter.notifyDataSetChanged();

    mRecyclerView.setVisibility(View.VISIBLE);
    mNoResultsView.setVisibility(View.GONE);
    mErrorScroll.setVisibility(View.GONE);
  }

  @Override
  public void showLoading(boolean show) {
    if (show) {
      mSearchProgress.setVisibility(View.VISIBLE);
      mNoResultsView.setVisibility(View.GONE);
      mRecyclerView.setVisibility(View.GONE);
      mErrorScroll.setVisibility(View.GONE);
    } else {
      mSearchProgress.setVisibility(View.GONE);
    }
  }

  @Override
  public void showNoResults() {
    mNoResultsView.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mErrorScroll.setVisibility(View.GONE);
  }

  @Override
  public void showError() {
    // The container is rebuilt only when it does not already hold a view tagged as the error view,
    // so a repeated call keeps the existing one and a switch from offline swaps the child.
    if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createErrorView());
    }
    mErrorScroll.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mNoResultsView.setVisibility(View.GONE);
  }

  @Override
  public void showOffline() {
    if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createOfflineView());
    }
    mErrorScroll.setVisibility(View.VISIBLE);
    mRecyclerView.setVisibility(View.GONE);
    mNoResultsView.setVisibility(View.GONE);
  }

  @Override
  public void showSortDialog(boolean isConnected, SortOrder sortOrder) {
    // When connected, UNREAD is offered as a fourth option; offline, only DATE, TYPE and POPULAR
    // are offered.
    SortOption[] options = isConnected ? new SortOption[] {
        SortOption.DATE,
        SortOption.TYPE,
        SortOption.POPULAR,
        SortOption.UNREAD} : new SortOption[]{
        SortOption.DATE,
        SortOption.TYPE,
        SortOption.POPULAR };

    SortDialogFragment sortDialog = SortDialogFragment.newInstance(options, sortOrder);
    sortDialog.show(getSupportFragmentManager(), "TAG_SORT_DIALOG");
  }

  @Override
  public void onSortSelected(SortOrder sortOrder) {
    analytics.logSortBy(sortOrder.value);

    presenter.setFilter(sortOrder);
  }

  @Override
  public void hideKeyboardLater() {
    // The keyboard change is posted on the search field with a 200 ms delay rather than applied at
    // once.
    mSearchEditText.postDelayed(new Runnable() {
      @Override
      public void run() {
        hideKeyboard();
      }
    }, 200);
  }

  @Override
  public void showKeyboardLater() {
    mSearchEditText.postDelayed(new Runnable() {
      @Override
      public void run() {
        showKeyboard();
      }
    }, 200);
  }

  /**
   * Re-runs a one-off search of the current text; an empty field does nothing.
   */
  private void performSearch() {
    String search = mSearchEditText.getText().toString();
    if (!search.isEmpty()) {
      presenter.search(Observable.just(search), false);
    }
  }

  private ErrorView createErrorView() {
    ErrorView errorView = new ErrorView(this, 1);
    errorView.setErrorListener(new ErrorView.ErrorListener() {
      @Override
      public void onContactRequested() {
        retryHandler.retry();
      }

      @Override
      public void onReloadRequested() {
        performSearch();
      }
    });

    return errorView;
  }

  private OfflineView createOfflineView() {
    OfflineView offlineView = new OfflineView(this, 1);
    offlineView.setOfflineListener(new OfflineView.OfflineListener() {
      @Override
      public void onReload() {
        performSearch();
      }

      @Override
      public void onSaved() {
        // From the offline state, the user can jump to the saved content screen.
        startActivity(SavedActivity.createIntent(SearchActivity.this));
      }
    });

    return offlineView;
  }

  /**
   * Grows a circle from the stored point to the larger screen dimension over 300 ms; for a
   * 1080x1920 root the final radius is 1920. Without a point, the root is just made visible.
   */
  private void revealView() {
    if (revealCenter == null) {
      rootView.setVisibility(View.VISIBLE);
    } else {
      float finalRadius = Math.max(rootView.getWidth(), rootView.getHeight());
      Animator animator = ViewAnimationUtils.createCircularReveal(
          rootView, revealCenter.x, revealCenter.y, 0.0f, finalRadius);

      animator.setDuration(300);
      rootView.setVisibility(View.VISIBLE);
      animator.start();
    }
  }

  /**
   * Runs the reveal in reverse, from the larger dimension down to 0, and finishes only when it
   * ends. The root is hidden first so the collapsed view does not show again before the activity
   * closes. Without a point, it finishes at once.
   */
  private void closeWithReveal() {
    if (revealCenter == null) {
      finish();
    } else {
      float initialRadius = Math.max(rootView.getWidth(), rootView.getHeight());
      Animator animator = ViewAnimationUtils.createCircularReveal(
          rootView, revealCenter.x, revealCenter.y, initialRadius, 0);

      animator.setDuration(300);
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          rootView.setVisibility(View.INVISIBLE);
          finish();
        }
      });

      animator.start();
    }
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // Uses the search field's window token, so the field must still be attached.
    imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
  }

  private void showKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.showSoftInput(mSearchEditText, 0);
  }
}
