/*
 * Shows the Explore screen: a swipe-refresh list of objectives, a progress bar, and a container
 * that holds either an error view or an offline view. The fragment acts as the ExploreView for
 * ExplorePresenter, which calls showLoading, showObjectives, showError and showOfflineError as
 * loads start and finish. Dependencies must be injected in onCreate before onCreateView uses them,
 * and the presenter must be attached before the first loadObjectives call. A subscription on the
 * read-state bus reloads the list when content is marked read, deferring the reload to onResume
 * when the fragment is not resumed.
 */
package com.google.android.apps.secrets.ui.explore;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ExploreFragment extends BaseFragment implements
        ExploreAdapter.OnObjectiveClickListener, ExploreView {

    @BindView(R.id.recycler_explore) RecyclerView mExploreRecycler;
    @BindView(R.id.progress_objectives) ProgressBar mObjectivesProgress;
    @BindView(R.id.swipe_to_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error_container) NestedScrollView mErrorContainer;

    AnalyticsHelper analytics;
    ExploreAdapter adapter;
    ExplorePresenter presenter;
    RetryHandler retryHandler;
    RxBus readStateStore;

    /**
     * Set on any scroll and logged once when onDestroyView() runs.
     */
    private boolean scrolled = false;
    /**
     * Set when a read state event arrives while isResumed() is false; cleared once the deferred reload
     * runs.
     */
    private boolean pendingRefresh = false;
    /**
     * Held only so onDestroyView() can end it; events arriving after that no longer trigger
     * reloads.
     */
    private Subscription readStateSubscription;

    // Injects dependencies and logs the screen view
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything below it, since analytics and every other injected field are
        // null until it does.
        getComponent().injectMembers(this);
        analytics.logScreenView("Explore");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // Binds the view fields first; every later line in this method reads them.
        ButterKnife.bind(this, view);
        // Attaching before loadObjectives() is required, as the presenter checks that a view is
        // attached before loading.
        presenter.attachView(this);

        getActivity().setTitle(R.string.title_explore);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.primary);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        // Disabled so the user cannot pull to refresh; the layout is used only to show a refresh
        // spinner from showLoading().
        mSwipeRefreshLayout.setEnabled(false);

        adapter.setOnObjectiveClickListener(this);
        mExploreRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mExploreRecycler.setAdapter(adapter);
        // Remember that the list was scrolled
        mExploreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrolled = true;
            }
        });

        // Passing true lets the presenter reuse a result it still holds, so recreating the view
        // redraws without a new request.
        presenter.loadObjectives(true);
        subscribeToReadStateUpdates();
        return view;
    }

    // Runs a reload that was deferred while the read state changed
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            // Loads fresh data rather than a cached result, since the deferred event means the
            // stored list is stale.
            presenter.loadObjectives(false);
            pendingRefresh = false;
        }
    }

    // Detaches the presenter and stops listening for read state updates
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        // Logs at most once per destroyed view, however many scroll events arrived.
        if (scrolled) {
            analytics.logExploreScrolled();
        }
        if (readStateSubscription != null) {
            readStateSubscription.unsubscribe();
        }
    }

    @Override
    public void onObjectiveClick(Objective objective) {
        analytics.logGuideClicked(objective.title);
        // Opens the tag screen for the clicked objective, passing 0 as the third argument.
        startActivity(TagActivity.startWithTag(getActivity(), objective, 0));
    }

    @Override
    public void showObjectives(List<Objective> objectives) {
        adapter.setObjectives(objectives);
        // Needed because ExploreAdapter.setObjectives() only swaps the list and does not notify
        // the RecyclerView.
        adapter.notifyDataSetChanged();

        mExploreRecycler.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // Only rebuilds the container when no view tagged TAG_ERROR is found in it, so repeated
        // errors keep one error view; any offline view there is replaced.
        if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createErrorView());
        }

        mErrorContainer.setVisibility(View.VISIBLE);
        mExploreRecycler.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // With rows already on screen, only the swipe spinner runs so the old list stays
            // visible; otherwise the full-screen progress bar replaces the list.
            if (mExploreRecycler.getVisibility() == View.VISIBLE && adapter.getItemCount() > 0) {
                // If we're showing the list and data is present, show only the swipe view
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                // Otherwise show the loading bar and hide other components
                mObjectivesProgress.setVisibility(View.VISIBLE);
                mExploreRecycler.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }
            mErrorContainer.setVisibility(View.GONE);
        } else {
            // Hide all non content components
            mSwipeRefreshLayout.setRefreshing(false);
            mObjectivesProgress.setVisibility(View.GONE);
        }
    }

    private ErrorView createErrorView() {
        ErrorView errorView = new ErrorView(getContext(), 0);
        errorView.setErrorListener(new ErrorView.ErrorListener() {
            @Override
            public void onContactRequested() {
                retryHandler.retry();
            }

            @Override
            public void onReloadRequested() {
                // Hides the error container before reloading so showLoading() can fall back to the
                // full-screen progress bar.
                mErrorContainer.setVisibility(View.GONE);
                presenter.loadObjectives(false);
            }
        });
        return errorView;
    }

    private OfflineView createOfflineView() {
        OfflineView offlineView = new OfflineView(getContext(), 0);
        offlineView.setOfflineListener(new OfflineView.OfflineListener() {
            @Override
            public void onReload() {
                mErrorContainer.setVisibility(View.GONE);
                presenter.loadObjectives(false);
            }

            @Override
            public void onSaved() {
                startActivity(SavedActivity.createIntent(getContext()));
            }
        });
        return offlineView;
    }

    @Override
    public void showOfflineError() {
        // Like showError(), swaps in an offline view only when none tagged TAG_OFFLINE is found,
        // but it logs the offline display on every call.
        if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createOfflineView());
        }
        analytics.logOfflineDisplayed();
        mErrorContainer.setVisibility(View.VISIBLE);
        mExploreRecycler.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Subscribe to events of new read status in persistent storage.
     */
    private void subscribeToReadStateUpdates() {
        // Only ContentRef events trigger a reload; the subscription is kept so onDestroyView() can end it.
        readStateSubscription = readStateStore.ofType(DataModels.ContentRef.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        timber.log.Timber.i("ReadStateUpdated event received");
                        // Reload now, or mark a reload as pending for later
                        if (isResumed()) {
                            presenter.loadObjectives(false);
                            pendingRefresh = false;
                        } else {
                            pendingRefresh = true;
                        }
                    }
                });
    }
}
