/*
 * Shows the articles of one flagged content type (saved, completed or dismissed) in a grid, as the
 * view side of a presenter. The type comes from the arguments written by newInstance and reaches
 * the presenter before any view exists. After inflation the presenter is attached and asked for
 * content, and it drives this view through the show, hide and sync methods. Those methods switch
 * between three views: the swipe refresh layout with the list, the error container with an empty
 * or error view, and the progress bar. Pull to refresh, the sort menu item and activity results
 * feed back into the presenter or the adapter.
 */
package com.google.android.apps.secrets.ui.flagged;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.util.AnalyticsTracker;
import com.google.android.apps.secrets.util.ConnectivityChecker;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.EmptyContentType;
import com.google.android.apps.secrets.ui.common.EmptyContentView;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.ResourceHelper;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.common.SortOption;
import com.google.android.apps.secrets.ui.content.ContentAdapter;
import com.google.android.apps.secrets.ui.content.ContentInteractionListener;
import com.google.android.apps.secrets.ui.content.LayoutStyle;
import com.google.android.apps.secrets.ui.content.RecyclerLayoutHelper;

import java.util.List;

public class FlaggedContentFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, FlaggedContentView {

    private static final String TAG_SORT_DIALOG = "TAG_SORT_DIALOG";
    private static final String ARGUMENT_FLAGGED_CONTENT_TYPE = "ARGUMENT_FLAGGED_CONTENT_TYPE";
    /**
     * The sort dialog is targeted with REQUEST_SORT_DIALOG, and onActivityResult branches on these
     * two codes.
     */
    private static final int REQUEST_SORT_DIALOG = 1;
    private static final int REQUEST_ARTICLE = 2;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.error_container)
    NestedScrollView mErrorContainer;

    @Bind(R.id.progress)
    ProgressBar mProgress;

    ResourceHelper resourceHelper;

    FlaggedContentPresenter presenter;

    ContentAdapter adapter;

    RecyclerLayoutHelper recyclerLayoutHelper;

    ContentInteractionListener listener;

    AnalyticsTracker analyticsTracker;

    ConnectivityChecker connectivity;

    JobScheduler jobScheduler;

    /**
     * filterItemVisible keeps the last requested visibility so the menu item gets it once the menu
     * is created; filterMenuItem stays null until then, and always for the saved type.
     */
    private boolean filterItemVisible = false;
    private MenuItem filterMenuItem;
    private FlaggedContentType contentType;
    /**
     * A single indefinite syncing snackbar, created on first use and reused after that.
     */
    private Snackbar snackbar;

    /**
     * The type is stored in a Bundle under the argument key and handed to the new fragment; the
     * override below reads it back from getArguments.
     */
    public static FlaggedContentFragment newInstance(FlaggedContentType contentType) {
        FlaggedContentFragment fragment = new FlaggedContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_FLAGGED_CONTENT_TYPE, contentType);
        fragment.g(bundle);
        return fragment;
    }

    /**
     * Reads the content type from the arguments and gives it to the presenter. A missing bundle or
     * type throws here, before any view is built, so contentType is set whenever this method has
     * returned normally.
     */
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        d(true);

        getComponent().inject(this);

        Bundle arguments = getArguments();
        if (arguments != null) {
            contentType = (FlaggedContentType) arguments.getSerializable(ARGUMENT_FLAGGED_CONTENT_TYPE);
        }

        if (contentType == null) {
            throw new IllegalArgumentException("FlaggedContentFragment requires a content type");
        }

        presenter.setContentType(contentType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968628, container, false);
        ButterKnife.bind(this, view);

        // The view is attached before the content request below, so it is in place for the
        // presenter's callbacks.
        presenter.attachView(this);

        // getTitleRes throws for a type without a title, which stops view creation.
        l().setTitle(getTitleRes());
        analyticsTracker.trackScreen(getTitle());

        // Add recycler view callbacks to adapter.
        adapter.setCallbacks(new ContentAdapterCallbacks(this, listener));

        // Initialize recycler view.
        recyclerLayoutHelper.setup(mRecyclerView, adapter, LayoutStyle.GRID,
                new int[]{2, getColumnCount()});

        // Set color scheme of swipe refresh layout.
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(2131558484);
        mSwipeRefreshLayout.setColorSchemeResources(2131558509);
        // Pull gestures go to onRefresh, which checks connectivity first. The first load passes
        // true with a null sort order; a sort dialog result later reloads with false and the
        // chosen order.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Load the content list.
        presenter.loadContent(true, null);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Saved content gets no filter menu, so for that type setFilterItemVisible only records
        // the flag.
        if (contentType != FlaggedContentType.SAVED) {
            inflater.inflate(2131689475, menu);
            filterMenuItem = menu.findItem(R.id.menu_filter);
            // Applies any visibility the presenter requested before the menu existed.
            filterMenuItem.setVisible(filterItemVisible);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The filter item asks the presenter for sort options and reports the item as handled; any
     * other item returns the superclass's result.
     */
    @Override
    public boolean a(MenuItem item) {
        boolean found = true;
        switch (item.getItemId()) {
            case R.id.menu_filter:
                presenter.showSortOptions();
                break;
            default:
                found = super.a(item);
                break;
        }
        return found;
    }

    /**
     * Detaches the presenter and releases the recycler helper, undoing the attach and setup done
     * in onCreateView.
     */
    @Override
    public void f() {
        super.f();
        presenter.detachView();
        recyclerLayoutHelper.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A sort result carries the chosen order under EXTRA_SELECTED_SORT_BY and reloads content
        // with it. An article result carries an action id (-1 when absent) and an article id for
        // the adapter. Results without RESULT_OK change nothing in either case.
        switch (requestCode) {
            case REQUEST_SORT_DIALOG:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the selected sort by option.
                    SortOrder sortOrder = (SortOrder)data.
                            getSerializableExtra("EXTRA_SELECTED_SORT_BY");
                    presenter.loadContent(false, sortOrder);
                }
                break;
            case REQUEST_ARTICLE:
                if (resultCode == Activity.RESULT_OK) {
                    int actionId = data.getIntExtra("RESULT_EXTRA_ACTION_ID", -1);
                    String contentId = data.getStringExtra("RESULT_EXTRA_ARTICLE_ID");
                    adapter.handleArticleAction(actionId, contentId);
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // When offline, the gesture's spinner is stopped right away, because no load will follow
        // to clear it.
        if (!connectivity.isConnected()) {
            showOfflineSnackbar();
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            // Saved content is refreshed by scheduling a sync job built with 0 as its second
            // argument; other types refresh through the presenter. Either way the refresh is
            // tracked.
            switch (contentType) {
                case SAVED:
                    jobScheduler.schedule(SyncSavedContentService.buildJobInfo(l(), 0));
                    break;
                default:
                    presenter.refreshContent();
            }
            analyticsTracker.trackRefresh();
        }
    }

    public FlaggedContentType getContentType() {
        return contentType;
    }

    /**
     * Maps each supported type to its title string resource; any other type throws, as do getTitle
     * and createEmptyView, so each of the three needs a case for every type.
     */
    private int getTitleRes() {
        int resId;
        switch (contentType) {
            case SAVED:
                resId = 2131230919;
                break;
            case COMPLETED:
                resId = 2131230912;
                break;
            case DISMISSED:
                resId = 2131230914;
                break;
            default:
                throw new RuntimeException("Unsupported content type");
        }
        return resId;
    }

    /**
     * Gives the second value of the int array passed with 2 to the grid setup: 5 columns for
     * dismissed, 3 for saved, completed and any other type.
     */
    private int getColumnCount() {
        int columns;
        switch (contentType) {
            case SAVED:
                columns = 3;
                break;
            case COMPLETED:
                columns = 3;
                break;
            case DISMISSED:
                columns = 5;
                break;
            default:
                columns = 3;
        }
        return columns;
    }

    /**
     * Screen name sent to analytics from onCreateView; it covers the same three types as
     * getTitleRes.
     */
    private String getTitle() {
        String title;
        switch (contentType) {
            case SAVED:
                title = "Saved";
                break;
            case COMPLETED:
                title = "Completed";
                break;
            case DISMISSED:
                title = "Dismissed";
                break;
            default:
                throw new RuntimeException("Unsupported content type");
        }
        return title;
    }

    /**
     * Notifies a full data set change, so every item rebinds, then shows the list in place of the
     * error container.
     */
    @Override
    public void showContent(List<Article> content) {
        adapter.setContent(content);
        adapter.notifyDataSetChanged();
        // Make sure that the recycler view is shown.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * The tag check keeps a view already carrying the empty tag, so repeated calls don't rebuild
     * it; an error view is cleared and replaced by a new empty view.
     */
    @Override
    public void showEmptyView() {
        // Insert empty view only if it's not already added.
        if (mErrorContainer.findViewWithTag("TAG_EMPTY_CONTENT_VIEW") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createEmptyView());
        }
        // Make sure that the empty view is shown.
        mErrorContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Mirrors showEmptyView: a view already tagged as an error is kept, and anything else in the
     * container is replaced by a new error view.
     */
    @Override
    public void showError() {
        // Insert error view only if it's not already added.
        if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createErrorView());
        }
        // Make sure that the error view is shown.
        mErrorContainer.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Example: a visible list with 12 items shows only the pull spinner over it; with 0 items or a
     * hidden list, the central progress bar replaces the list. In both cases the error container
     * is hidden.
     */
    @Override
    public void showLoading() {
        if (mRecyclerView.getVisibility() == View.VISIBLE
                && adapter.getItemCount() > 0) {
            // Show standard progress only when data is already being shown.
            mSwipeRefreshLayout.setRefreshing(true);
        } else {
            // Hide empty view and content on first load.
            mProgress.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
        // Hide error.
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * Clears both indicators, whichever one showLoading used.
     */
    @Override
    public void hideLoading() {
        mProgress.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showConfirmation() {
        // Show snackbar.
        Snackbar.make(mSwipeRefreshLayout, 2131230844,
                Snackbar.LENGTH_SHORT).a();
    }

    /**
     * Also called from onRefresh when there is no connection.
     */
    public void showOfflineSnackbar() {
        // Show snackbar.
        Snackbar.make(mSwipeRefreshLayout, 2131230836,
                Snackbar.LENGTH_SHORT).a();
    }

    /**
     * The indefinite snackbar is created once and reused on later calls; when syncing stops before
     * one was ever created, nothing happens.
     */
    @Override
    public void setSyncing(boolean syncing) {
        if (syncing) {
            if (snackbar == null) {
                snackbar = Snackbar.make(mSwipeRefreshLayout,
                        2131230864, Snackbar.LENGTH_INDEFINITE);
            }
            snackbar.a();
        } else {
            if (snackbar != null) {
                snackbar.b();
            }
        }
    }

    /**
     * Stores the flag even without a menu item, so onCreateOptionsMenu can apply it later.
     */
    @Override
    public void setFilterItemVisible(boolean visible) {
        filterItemVisible = visible;
        if (filterMenuItem != null) {
            filterMenuItem.setVisible(filterItemVisible);
        }
    }

    /**
     * Offers date, type, popular and unread options and passes the current order along. The dialog
     * is targeted at this fragment with REQUEST_SORT_DIALOG, the code onActivityResult checks for
     * the chosen order.
     */
    @Override
    public void showSortDialog(boolean filterByTopics, SortOrder sortOrder) {
        // Show sort dialog.
        SortDialogFragment sortDialogFragment = SortDialogFragment.newInstance(
                new SortOption[] {
                        SortOption.DATE,
                        SortOption.TYPE,
                        SortOption.POPULAR,
                        SortOption.UNREAD,
                },
                sortOrder
        );
        sortDialogFragment.a(this, REQUEST_SORT_DIALOG);
        sortDialogFragment.a(n(), TAG_SORT_DIALOG);
    }

    /**
     * Builds an error view with theme value 0 and a retry listener that holds this fragment.
     */
    private ErrorView createErrorView() {
        ErrorView errorView = new ErrorView(k(), 0);
        errorView.setListener(new RetryClickListener(this));
        return errorView;
    }

    /**
     * Maps the flagged type to the matching empty content type and attaches an action listener
     * holding this fragment; any unsupported type throws.
     */
    private EmptyContentView createEmptyView() {
        EmptyContentView emptyContentView = new EmptyContentView(k());
        switch (contentType) {
            case COMPLETED:
                emptyContentView.setContentType(EmptyContentType.COMPLETED);
                break;
            case DISMISSED:
                emptyContentView.setContentType(EmptyContentType.DISMISSED);
                break;
            case SAVED:
                emptyContentView.setContentType(EmptyContentType.SAVED);
                break;
            default:
                throw new RuntimeException("Unsupported content type");
        }
        emptyContentView.setListener(new EmptyActionClickListener(this));
        return emptyContentView;
    }
}
