/*
 * Hosts the Guide screen: a list of featured sections, a progress bar, and a container that swaps
 * in an error or offline view. Dependencies are injected in onCreate. Views are bound and the
 * presenter attached in onCreateView, and the presenter is detached in onDestroyView, so its
 * callbacks reach only a live view. The presenter drives the screen through the GuideView methods.
 * The reload actions on the error and offline views call back into it for a fresh load.
 */
package com.google.android.apps.secrets.ui.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.ListDecorations;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;

import java.util.List;

public class GuideFragment extends BaseFragment implements GuideView {

    @BindView(R.id.layout_guide_fragment) RelativeLayout mGuideFragmentLayout;
    @BindView(R.id.recycler_guide) RecyclerView mGuideRecycler;
    @BindView(R.id.error_container) NestedScrollView mErrorContainer;
    @BindView(R.id.progress_guides) ProgressBar mProgress;

    AnalyticsHelper tracker;
    GuidePresenter presenter;
    RetryHandler retryHandler;
    GuideAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Injection must come before the next line, since tracker, presenter, retryHandler and
        // adapter are all null until it runs.
        getComponent().inject(this);
        tracker.logScreenView("Guide");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        // Binding comes before attaching, and attaching comes before loadGuides, which uses the
        // view at once. Passing true lets a recreated view reuse the presenter's last outcome
        // without a new request.
        presenter.attachView(this);

        // setup RecyclerView
        setupRecycler();

        // load top guides list
        presenter.loadGuides(true);

        // update Action Bar
        getActivity().setTitle(R.string.title_guide);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching also unsubscribes any pending load, so no result arrives after the views are
        // gone.
        presenter.detachView();
    }

    private void setupRecycler() {
        mGuideRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mGuideRecycler.setAdapter(adapter);
        ListDecorations.applyContentPadding(mGuideRecycler, getContext());
    }

    @Override
    public void showError() {
        // The container is rebuilt only when it does not already hold a view with this tag.
        // Repeated errors keep the same view, while switching from offline clears the container
        // and paints the screen background gray.
        if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createErrorView());

            if (getView() != null) {
                getView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(
                        getContext(), R.color.slate_gray));
            }
        }

        mErrorContainer.setVisibility(View.VISIBLE);
        mGuideRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showOffline() {
        if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createOfflineView());

            if (getView() != null) {
                getView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(
                        getContext(), R.color.slate_gray));
            }
        }

        // Logged on every call, even when the existing offline view is kept.
        tracker.logOfflineDisplayed();
        mErrorContainer.setVisibility(View.VISIBLE);
        mGuideRecycler.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGuides(List<FeaturedSection> guides, boolean isRTL) {

        // Show featured content
        adapter.setGuides(guides);
        // The compact flag follows the RTL flag. The notify call that follows is needed because
        // the setters do not notify.
        adapter.setCompact(isRTL);
        adapter.notifyDataSetChanged();

        mGuideRecycler.setVisibility(View.VISIBLE);

        // hide any error background
        if (getView() != null) {
            // Clears the gray background set by showError or showOffline.
            getView().setBackgroundColor(Color.TRANSPARENT);
        }

        // RTL forces right-to-left layout; otherwise the direction follows the device locale.
        if (isRTL) {
            mGuideFragmentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            mGuideFragmentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        }

        mErrorContainer.setVisibility(View.GONE);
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
                mErrorContainer.setVisibility(View.GONE);
                // Passing false forces a new request, and the presenter shows the progress bar
                // while it runs.
                presenter.loadGuides(false);
            }
        });
        return errorView;
    }

    private OfflineView createOfflineView() {
        OfflineView offlineView = new OfflineView(getContext(), 0);
        offlineView.setOfflineListener(new OfflineView.OfflineListener() {
            // Skips the cached result: it holds the failure that showed this view.
            @Override
            public void onReload() {
                mErrorContainer.setVisibility(View.GONE);
                presenter.loadGuides(false);
            }

            @Override
            public void onSaved() {
                startActivity(SavedActivity.createIntent(getContext()));
            }
        });
        return offlineView;
    }

}
