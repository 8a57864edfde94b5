/*
 * Screen listing the articles of one tag, coloured from the tag when it is an objective. onCreate
 * binds views, injects dependencies and attaches itself to the presenter. It then takes the tag
 * from saved state or the intent and asks the presenter for the tag, when only its id is known,
 * and for its content. The presenter calls back through the view methods, which switch between the
 * full-screen progress, the article list inside the swipe layout, the empty-content view and the
 * error container. Sorting also goes through the presenter.
 */
package com.google.android.apps.secrets.ui.tag;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.ColorUtils;
import com.google.android.apps.secrets.helpers.ViewCenters;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.content.ContentLayoutHelper;
import com.google.android.apps.secrets.ui.content.GridContentAdapter;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.search.SearchActivity;
import com.google.android.apps.secrets.ui.tag.widget.EmptyTagContentView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuideTagActivity extends BaseActivity implements TagView, SortDialogFragment.OnSortSelectedListener {

    /**
     * Fragment-manager tag for the sort dialog.
     */
    private static final String TAG_SORT_DIALOG = "TAG_SORT_DIALOG";

    private static final String EXTRA_TAG_ID = "com.google.android.apps.secrets.ui.tag.SingleContentTagActivity.EXTRA_TAG_ID";

    private static final String EXTRA_TAG = "com.google.android.apps.secrets.ui.tag.SingleContentTagActivity.EXTRA_TAG";

    @BindView(R.id.recycler_content) RecyclerView mContentRecycler;

    @BindView(R.id.error_container) NestedScrollView mErrorContainer;

    @BindView(R.id.view_empty_content) EmptyTagContentView mEmptyTagContentView;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;

    @BindView(R.id.text_guide_tag_description) TextView mGuideTagDescription;

    @BindView(R.id.progress_reading) ProgressBar mReadingProgress;

    @BindView(R.id.swipe_to_refresh) SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progress_content) ProgressBar mContentProgress;

    @Inject
    AnalyticsHelper analytics;

    @Inject
    ContentLayoutHelper contentPresenter;

    @Inject
    RetryHandler retryHandler;

    @Inject
    GridContentAdapter contentAdapter;

    @Inject
    TagPresenter tagPresenter;

    /**
     * Id used to load content; it comes from the intent or from the tag's own id in onCreate.
     */
    private String tagId;

    private Topic tag;

    /**
     * Null until onCreateOptionsMenu runs.
     */
    private MenuItem sortMenuItem;

    /**
     * Last value given to setSortAvailable, kept so the menu can apply it when created later.
     */
    private boolean sortAvailable;

    /**
     * Set by showContentError and showOfflineError, then passed to the adapter as completed mode
     * in showContentList.
     */
    private boolean loading = false;

    /**
     * Only the tag's id goes into the intent, so onCreate finds no tag extra and the presenter
     * loads the tag by id.
     */
    public static Intent createIntent(Context context, Topic tag) {
        return createIntent(context, tag.id);
    }

    public static Intent createIntent(Context context, String tagId) {
        Intent intent = new Intent(context, GuideTagActivity.class);
        intent.putExtra(GuideTagActivity.EXTRA_TAG_ID, tagId);

        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView( R.layout.activity_guide_tag );
        ButterKnife.bind( this );

        // Injection must come before attachView and every other use of the injected fields.
        getComponent().inject(this);
        tagPresenter.attachView( this );

        analytics.logScreenView( "Tag" );

        setSupportActionBar(mToolbar);
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle( "" );
        // Pull-to-refresh is disabled; setLoading still drives the swipe layout's refreshing
        // indicator.
        mSwipeRefreshLayout.setEnabled(false);
        contentAdapter.setBasicMode( true );
        contentPresenter.setUpRecyclerView(mContentRecycler, contentAdapter, new ContentLayoutHelper.DecoratedListLayoutStrategy(), new int[]{
                2, 3
        });

        tagPresenter.loadUser();

        // A tag saved in the instance state takes precedence over the intent, so a recreated
        // screen does not reload the tag itself.
        if (savedInstanceState != null) {
            tag = savedInstanceState.getParcelable(EXTRA_TAG);
        }
        if (tag == null) {
            tag = getIntent().getParcelableExtra(EXTRA_TAG);
            // tagId is read only when no tag was restored; a restored tag supplies its id below.
            tagId = getIntent().getStringExtra(EXTRA_TAG_ID);
        }

        if (tag != null) {
            tagId = tag.id;
            showTag(tag);
        } else if (tagId != null) {
            tagPresenter.loadTag(tagId);
        } else {
            // With neither a tag nor an id there is nothing to load, so the screen fails at once.
            throw new RuntimeException("GuideTagActivity requires a tag ID or tag");
        }

        // Content is requested however the tag was obtained; tagId is non-null here in every
        // branch that did not throw.
        tagPresenter.loadContent( tagId, false, null );
        analytics.logGuideTabSelected( "Articles" );
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole tag, which may be null while it is still loading, so onCreate can
        // restore it without another lookup.
        outState.putParcelable(EXTRA_TAG, tag);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter and tears down the recycler setup made in onCreate.
        tagPresenter.detachView();
        contentPresenter.tearDown();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.guide_tag_content, menu);
        sortMenuItem = menu.findItem(R.id.action_sort);
        // setSortAvailable may run before the menu exists, so the stored flag is applied here.
        // setSortAvailable covers the other order.
        sortMenuItem.setVisible(sortAvailable);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                // Sorting goes through the presenter rather than opening the dialog here.
                tagPresenter.observeSortChanges();
                return true;
            case R.id.action_search:
                // Search opens from the centre of the search action's view on screen.
                startActivity(SearchActivity.createIntent(this, ViewCenters.getCenterOnScreen(findViewById(R.id.action_search))));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only objectives are styled; other topic types leave the screen unchanged and are not stored
     * in this.tag.
     */
    @Override public void showTag(Topic tag) {
        if (tag instanceof Objective) {
            Objective objective = (Objective) tag;
            String color = objective.color;
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // recognise.
            Integer colorInt = Color.parseColor(color);

            setTitle( objective.getDisplayTitle() );
            mGuideTagDescription.setText(objective.description);

            // The status bar uses a darker shade of the app bar colour.
            getWindow().setStatusBarColor(ColorUtils.darkenColor(colorInt));
            mAppBarLayout.setBackgroundColor(colorInt);
            mSwipeRefreshLayout.setColorSchemeColors(colorInt);

            this.tag = objective;

            mReadingProgress.setProgressTintList(ColorStateList.valueOf( Color.WHITE ) );
            mReadingProgress.setProgressBackgroundTintList(ColorStateList.valueOf( ColorUtils.darkenColor(colorInt)));
            mReadingProgress.setVisibility(objective.progress == null ? View.GONE : View.VISIBLE);
            if (objective.progress != null) {
                // The value is scaled by 100 and the cast truncates it, so 0.425 gives 42.
                mReadingProgress.setProgress((int) (objective.progress * 100));
            } else {
                mReadingProgress.setProgress(0);
            }

            mGuideTagDescription.setVisibility(View.VISIBLE);
        }
    }

    @Override public void showContentError() {
        mReadingProgress.setVisibility(View.VISIBLE);
        loading = true;
        contentAdapter.notifyDataSetChanged();
    }

    @Override public void showOfflineError() {
        mReadingProgress.setVisibility(View.GONE);
        loading = false;
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * When articles are already showing, loading only turns on the swipe indicator and the list
     * stays visible. Otherwise the list is replaced by the full-screen progress bar. Either way
     * the error and empty views are hidden. Turning loading off clears both indicators but does
     * not reveal the list; showContentList does that.
     */
    @Override public void setLoading(boolean loading) {
        if (loading) {
            if (mContentRecycler.getVisibility() == View.VISIBLE && contentAdapter.getItemCount() > 0) {
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                mContentProgress.setVisibility(View.VISIBLE);
                mContentRecycler.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }
            mErrorContainer.setVisibility(View.GONE);
            mEmptyTagContentView.setVisibility(View.GONE);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mContentProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The tag's articles are a subtype of the article type the adapter takes, so they are copied
     * into a list of that base type.
     */
    @Override public void showContentList(List<Article> articles, boolean rightToLeftTag) {
        List<com.google.android.apps.secrets.data.model.Article> contentItems = new ArrayList<>();
        contentItems.addAll(articles);
        contentAdapter.setItems(contentItems);
        contentAdapter.setRightToLeft(rightToLeftTag);
        contentAdapter.notifyDataSetChanged();
        // Uses the loading flag as last set by showContentError or showOfflineError.
        contentAdapter.setCompletedMode( loading );

        mContentRecycler.getRootView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_gray));

        // Right-to-left tags force RTL on the list and the description; otherwise both follow the
        // locale.
        if (rightToLeftTag) {
            mContentRecycler.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            mGuideTagDescription.setTextDirection(View.TEXT_DIRECTION_RTL);
        } else {
            mContentRecycler.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
            mGuideTagDescription.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }

        mContentRecycler.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.GONE);
    }

    /**
     * Shows only the empty view, hiding the list, the swipe layout and the errors, on a light grey
     * background.
     */
    @Override public void showNoContent() {
        mEmptyTagContentView.setBackgroundTheme(1);
        mEmptyTagContentView.setVisibility(View.VISIBLE);

        mEmptyTagContentView.getRootView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.light_gray));

        mContentRecycler.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the offline view only when the container holds no view tagged TAG_OFFLINE, so
     * repeated calls reuse it; any other error view is removed first. Unlike the generic error,
     * this also hides the reading progress and the description.
     */
    @Override public void showNetworkError() {
        if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createOfflineView());

            mErrorContainer.getRootView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.slate_gray));
        }
        // Logged on every call, including when the offline view is reused.
        analytics.logOfflineDisplayed();
        mErrorContainer.setVisibility(View.VISIBLE);
        mContentRecycler.setVisibility(View.GONE);
        mEmptyTagContentView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);

        mReadingProgress.setVisibility(View.GONE);
        mGuideTagDescription.setVisibility(View.GONE);
    }

    @Override public void showGenericError() {
        // Same reuse rule as showNetworkError but keyed on TAG_ERROR, so an offline view already
        // in the container is replaced by the error view.
        if (mErrorContainer.findViewWithTag("TAG_ERROR") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createErrorView());

            mErrorContainer.getRootView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(this, R.color.slate_gray));
        }
        mErrorContainer.setVisibility(View.VISIBLE);
        mContentRecycler.setVisibility(View.GONE);
        mEmptyTagContentView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override public void setSortAvailable( boolean sortAvailable ) {
        this.sortAvailable = sortAvailable;
        if (sortMenuItem != null) {
            sortMenuItem.setVisible(sortAvailable);
        }
    }

    @Override public void showSortOptions(boolean networkAvailable, SortOrder sortOrder) {
        // With a network there are three choices including UNREAD; offline there are only DATE and
        // POPULAR.
        SortDialogFragment.SortOption options[] = networkAvailable
                ? new SortDialogFragment.SortOption[]{SortDialogFragment.SortOption.DATE, SortDialogFragment.SortOption.POPULAR, SortDialogFragment.SortOption.UNREAD}
                : new SortDialogFragment.SortOption[]{SortDialogFragment.SortOption.DATE, SortDialogFragment.SortOption.POPULAR};
        SortDialogFragment.newInstance(options, sortOrder).show(getSupportFragmentManager(), TAG_SORT_DIALOG);
    }

    /**
     * SortDialogFragment calls this through OnSortSelectedListener; the presenter applies the new
     * order.
     */
    @Override public void onSortSelected(SortOrder sortOrder) {
        analytics.logSortBy(sortOrder.value);
        tagPresenter.changeSortBy(sortOrder);
    }

    /**
     * Reload hides the error area and asks the presenter to refresh; the contact action passes to
     * the retry handler.
     */
    private ErrorView createErrorView() {
        ErrorView errorView = new ErrorView(this, 0);
        errorView.setErrorListener(new ErrorView.ErrorListener() {

            @Override public void onReloadRequested() {
                mErrorContainer.setVisibility(View.GONE);
                tagPresenter.refresh();
            }

            @Override public void onContactRequested() {
                retryHandler.retry();
            }

        });
        return errorView;
    }

    /**
     * Reload behaves as in the error view; the saved action opens the saved-articles screen.
     */
    private OfflineView createOfflineView() {
        OfflineView offlineView = new OfflineView(this, 0);
        offlineView.setOfflineListener(new OfflineView.OfflineListener() {

            @Override public void onReload() {
                mErrorContainer.setVisibility(View.GONE);
                tagPresenter.refresh();
            }

            @Override public void onSaved() {
                startActivity(SavedActivity.createIntent(GuideTagActivity.this));
            }

        });
        return offlineView;
    }

}
