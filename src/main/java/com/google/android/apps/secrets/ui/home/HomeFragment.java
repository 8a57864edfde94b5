/*
 * Home screen fragment that a HomePresenter drives through the HomeView callbacks: the presenter
 * pushes guides, home settings, saved articles and loading flags, and the fragment turns them into
 * content-group cards held by the injected HomeAdapter. The scroll container lays one cover view,
 * either a personalizing view or an offline view, over the recycler. Personalizing takes priority,
 * so revealing loaded content and showing the offline screen both wait 3000 ms while it is up.
 * Four loading flags share one swipe-refresh indicator, which is switched off only when all of
 * them are false. The presenter is attached in onCreateView and detached in onDestroyView, and the
 * personalizing and dismissed-card flags are kept across recreation in the saved state bundle.
 */
package com.google.android.apps.secrets.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.data.model.UserHomeSettings;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ItemSpacingDecoration;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The {@link BaseFragment} showing the home screen content groups.
 */

public class HomeFragment extends BaseFragment implements HomeView {

    /**
     * Bundle keys under which onSaveInstanceState stores personalizing and didYouKnowRemoved, read
     * back in onCreateView.
     */
    private static final String KEY_IS_PERSONALIZING = "KEY_IS_PERSONALIZING";
    private static final String KEY_REMOVING_DID_YOU_KNOW = "KEY_REMOVING_DID_YOU_KNOW";
    /**
     * Argument key written by newInstance and read into luckyLoading in onCreate.
     */
    private static final String ARGUMENT_LOADING_LUCKY_CONTENT = "ARGUMENT_LOADING_LUCKY_CONTENT";
    /**
     * Tag put on the inflated personalizing view; a lookup by this tag tells whether that view is
     * already in the scroll container.
     */
    private static final String TAG_PERSONALIZING = "TAG_PERSONALIZING";

    /**
     * Views bound by ButterKnife in onCreateView; they are null before that, so methods that touch
     * them need the view to exist.
     */
    @BindView(R.id.container_home)
    RelativeLayout mScreenContainer;

    /**
     * Holds the cover view (personalizing or offline) laid over the recycler; its visibility
     * decides whether a cover is shown at all.
     */
    @BindView(R.id.scroll_container)
    NestedScrollView mScrollContainer;

    @BindView(R.id.progress_home)
    ProgressBar mHomeProgress;

    @BindView(R.id.swipe_to_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recycler_content)
    RecyclerView mContentRecycler;

    /**
     * Filled by getComponent().inject(this) in onCreate, which must run before onCreateView uses
     * these fields.
     */
    @Inject
    HomePresenter presenter;

    @Inject
    HomeAdapter contentAdapter;

    @Inject AnalyticsHelper analytics;

    /**
     * Host activity, set in onAttach only when it implements HomeNavigationListener; it stays null
     * otherwise, which is why each navigation click checks it.
     */
    private HomeNavigationListener navigationListener;
    /**
     * True while the personalizing cover is up; set by showHomeContent, cleared by
     * removePersonalizingView, and saved across recreation.
     */
    private boolean personalizing = false;
    /**
     * Set once the user dismisses the Did you know card so rebuilt settings skip that card; also
     * saved across recreation.
     */
    private boolean didYouKnowRemoved = false;
    /**
     * Set when the offline screen was requested while saved content was still loading.
     * setSavedLoading(false) handles it later.
     */
    private boolean pendingRetry;
    /**
     * Loading flags for guides, settings and saved content; updateRefreshing checks all three
     * together with luckyLoading before hiding the refresh indicator.
     */
    private boolean loadingBusy;
    private boolean savedLoading;
    private boolean featuredLoading;
    /**
     * Starts from the fragment argument and is cleared only by refreshUserData; while true it
     * keeps the refresh indicator from being switched off.
     */
    private boolean luckyLoading = false;
    /**
     * Created on the first setSavedSectionVisible(true) call and reused after that.
     */
    private Snackbar syncSnackbar;

    /**
     * Creates a new instance of {@link HomeFragment} appropriately bundled
     * parameters, according to the boolean flag representing one of the possible
     * arguments to apply.
     *
     * @param loadingLuckyContent flag holding information if content loading is requested to
     *                            be bundled into the clients' instance
     * @return a new bundled instance of {@link HomeFragment}
     */
    public static HomeFragment newInstance(boolean loadingLuckyContent) {
        // The flag travels in the arguments bundle, which the framework keeps when it recreates
        // the fragment; onCreate reads it back.
        Bundle args = new Bundle();
        args.putBoolean(ARGUMENT_LOADING_LUCKY_CONTENT, loadingLuckyContent);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection has to happen before the analytics call below, which uses an injected field.
        getComponent().inject(this);
        analytics.logScreenView("Home");
        // Arguments are null when the fragment was built without newInstance; luckyLoading then
        // keeps its false default.
        Bundle args = getArguments();
        if (args != null) {
            luckyLoading = args.getBoolean(ARGUMENT_LOADING_LUCKY_CONTENT, false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Pairs with detachView in onDestroyView, matching the lifetime of the bound views.
        presenter.attachView(this);
        getActivity().setTitle(R.string.title_home);

        setupRecycler();

        // Pull to refresh reloads with false, while the first load below passes true; the
        // presenter decides what that flag changes.
        final SwipeRefreshLayout.OnRefreshListener onRefreshListener =
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        presenter.loadAll(false);
                        analytics.logPullToRefresh();
                    }
                };
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.primary);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.white);
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        // Restored before the branch below, so a fragment recreated while personalizing shows the
        // personalizing cover again instead of starting a new load.
        if (savedInstanceState != null) {
            personalizing = savedInstanceState.getBoolean(KEY_IS_PERSONALIZING, false);
            didYouKnowRemoved = savedInstanceState.getBoolean(KEY_REMOVING_DID_YOU_KNOW, false);
        }
        if (personalizing) {
            showHomeContent();
        } else {
            presenter.loadAll(true);
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the interface is accepted without error; navigation
        // clicks then do nothing.
        if (context instanceof HomeNavigationListener) {
            navigationListener = (HomeNavigationListener) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * Sets up the content recycler and adapters.
     */
    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager;
        // Screens at least 720 wide, as DisplayUtils measures them, get a two-column staggered
        // grid; narrower screens get a single vertical list.
        if (DisplayUtils.isScreenWidthAtLeast(getContext(), 720)) {
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mContentRecycler.setLayoutManager(layoutManager);
        } else {
            layoutManager = new LinearLayoutManager(getActivity());
            mContentRecycler.setLayoutManager(layoutManager);
        }

        // getDimension returns pixels as a float and the cast truncates, e.g. 12.75 becomes 12.
        int spacingBetweenCardsTopBottom = (int) mContentRecycler.getContext()
                .getResources().getDimension(R.dimen.cards_bottom_spacing_between_cards);
        int spacingBetweenCardsLeftRight = (int) mContentRecycler.getContext()
                .getResources().getDimension(R.dimen.cards_horizontal_spacing_between_cards);

        RecyclerView.ItemDecoration itemDecoration = new ItemSpacingDecoration(
                spacingBetweenCardsLeftRight, 0, spacingBetweenCardsTopBottom);

        mContentRecycler.addItemDecoration(itemDecoration);
        // Both header listeners are fields set up when the fragment is constructed, so they are
        // already non-null here.
        contentAdapter.setBestPracticeListener(randomContentListener);
        contentAdapter.setSavedListener(savedClickListener);
        mContentRecycler.setAdapter(contentAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_PERSONALIZING, personalizing);
        outState.putBoolean(KEY_REMOVING_DID_YOU_KNOW, didYouKnowRemoved);
    }

    /**
     * Shows personalizing loading screen. This has a priority before loaded content.
     */
    @Override
    public void showHomeContent() {
        // Setting the flag first makes later showOfflineError and showLoadedContent calls wait on
        // this cover.
        personalizing = true;
        // An existing personalizing view is kept rather than inflated again; otherwise whatever
        // the container holds, such as an offline view, is replaced.
        if (mScrollContainer.findViewWithTag(TAG_PERSONALIZING) == null) {
            // Pins this cover to the top, while the offline cover is centered.
            setScrollContainerRule(RelativeLayout.ALIGN_PARENT_TOP);
            mScrollContainer.removeAllViews();
            mScrollContainer.addView(createPersonalizingView());
        }
        mScrollContainer.setVisibility(View.VISIBLE);
        mScreenContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slate_gray));
        // The recycler is hidden so only the cover shows against the gray background.
        hideContentView();
    }

    /**
     * Finishes the personalizing loading screen with a small delay.
     */
    private void finishPersonalizingDelayed() {
        // Keep the personalizing view for a while, then try the offline screen again
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing the personalizing flag first makes the showOfflineError call below take the
                // offline branch. Otherwise it would schedule this delay again.
                removePersonalizingView();
                // The fragment may have been detached during the 3000 ms delay. showOfflineError needs
                // a context for its colors.
                if (getActivity() != null) {
                    showOfflineError();
                }
            }
        }, 3000);
    }

    /**
     * Shows offline screen. It has the lowest priority from all possible hiding views over
     * the content.
     */
    @Override
    public void showOfflineError() {
        // Nothing is covered while the adapter holds saved articles, so saved content stays
        // readable offline.
        if (!contentAdapter.hasSavedContent()) {
            // Checks run in priority order: saved loading defers, personalizing delays, otherwise
            // the offline cover is shown. Example: while saved content loads this only sets
            // pendingRetry, and setSavedLoading(false) calls back here if saved content is still
            // empty.
            if (savedLoading) {
                pendingRetry = true;
            } else if (personalizing) {
                finishPersonalizingDelayed();
            } else {
                // An offline view found by the lookup is reused; otherwise the container is
                // cleared and a new offline view is built.
                if (mScrollContainer.findViewWithTag("TAG_OFFLINE") == null) {
                    // Centers the offline cover in the screen container.
                    setScrollContainerRule(RelativeLayout.CENTER_IN_PARENT);
                    mScrollContainer.removeAllViews();
                    mScrollContainer.addView(createOfflineView());
                }
                mScrollContainer.setVisibility(View.VISIBLE);
                mScreenContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slate_gray));
                hideContentView();
            }
        }
    }

    /**
     * Sets best practice guides to fill corresponding card container. Also hides any
     * previous views covering main content.
     */
    @Override
    public void showGuides(List<Objective> guides) {
        // The adapter is updated even while personalizing; only revealing the recycler is delayed.
        contentAdapter.setGuides(guides);
        showLoadedContent();
    }

    /**
     * Shows error for best practice guides feature.
     */
    @Override
    public void showGuidesError(@StringRes int errorMessage) {
        // getString needs the fragment to be attached; the toast uses the refresh layout's
        // context.
        Timber.e("showGuidesError: " + getString(errorMessage));
        Toast.makeText(mSwipeRefreshLayout.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the refresh indicator with the given loading state.
     */
    @Override
    public void setGuidesLoading(boolean isLoading) {
        // The flag is stored before updateRefreshing so that a false value counts towards its
        // all-idle check.
        loadingBusy = isLoading;
        updateRefreshing(isLoading);
    }

    /**
     * Builds the content group cards from the user's home settings.
     */
    @Override
    public void showUserHomeSettings(UserHomeSettings userSettings) {
        // Cards are built in a fixed order: best practices, Did you know, featured, latest posts,
        // latest videos, then one card per topic in list order. Null settings pass an empty list
        // to the adapter.
        List<ContentGroupCardView> groups = new ArrayList<>();
        if (userSettings != null) {
            if (userSettings.latestBestPractices != null
                    && !userSettings.latestBestPractices.isEmpty()) {
                groups.add(createBestPracticesCard(userSettings.latestBestPractices));
            }
            // didYouKnowRemoved overrides the settings flag, so a dismissed card stays gone after
            // a refresh or recreation.
            if (userSettings.displayDidYouKnow && !didYouKnowRemoved) {
                groups.add(createDidYouKnowCard());
            }
            if (userSettings.featured != null && !userSettings.featured.isEmpty()) {
                groups.add(createFeaturedCard(userSettings.featured));
            }
            if (userSettings.latestPosts != null && !userSettings.latestPosts.isEmpty()) {
                groups.add(createLatestPostsCard(userSettings.latestPosts));
            }
            if (userSettings.latestVideos != null && !userSettings.latestVideos.isEmpty()) {
                groups.add(createLatestVideosCard(userSettings.latestVideos));
            }
            if (userSettings.topics != null && !userSettings.topics.isEmpty()) {
                // Topics with null or empty content get no card; e.g. three topics with one empty
                // give two topic cards.
                for (UserHomeSettings.TopicItem topic : userSettings.topics) {
                    if (topic.content != null && !topic.content.isEmpty()) {
                        groups.add(createTopicCard(topic));
                    }
                }
            }
        }
        contentAdapter.setContentGroups(groups);
    }

    /**
     * Shows error for user home settings.
     */
    @Override
    public void showSettingsError(@StringRes int errorMessage) {
        // Unlike the guides and saved errors, this one shows only the toast and logs nothing.
        Toast.makeText(mSwipeRefreshLayout.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Updates the refresh indicator with the given loading state.
     */
    @Override
    public void setSettingsLoading(boolean isLoading) {
        // Settings loading is tracked in featuredLoading, one of the four flags that
        // updateRefreshing checks.
        featuredLoading = isLoading;
        updateRefreshing(isLoading);
    }

    /**
     * Sets saved content and shows the loaded content.
     */
    @Override
    public void showSavedContent(List<Article> featured) {
        // Once the adapter holds saved content, showOfflineError stops covering the screen.
        contentAdapter.setSavedContent(featured);
        showLoadedContent();
    }

    /**
     * Removes saved content from the adapter.
     */
    @Override
    public void onSavedContentSynced() {
        contentAdapter.clearSavedContent();
    }

    /**
     * Shows error for saved content.
     */
    @Override
    public void showSavedError(@StringRes int errorMessage) {
        Timber.e("showSavedError: " + getString(errorMessage));
        Toast.makeText(mSwipeRefreshLayout.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sets loading icons as visible depending on Saved content loaded state.
     */
    @Override
    public void setSavedLoading(boolean isLoading) {
        // The flag is updated before the pending retry check, so the showOfflineError call below
        // sees loading as finished instead of deferring again.
        savedLoading = isLoading;
        updateRefreshing(isLoading);
        // Resolves a deferred showOfflineError. Saved content is checked again because it may have
        // arrived while loading.
        if (!isLoading && pendingRetry) {
            pendingRetry = false;
            if (!contentAdapter.hasSavedContent()) {
                showOfflineError();
            }
        }
    }

    /**
     * Shows or hides the "Syncing in progress" snackbar popup.
     */
    @Override
    public void setSavedSectionVisible(boolean show) {
        if(show) {
            // Created once and reused. LENGTH_INDEFINITE keeps it visible until
            // setSavedSectionVisible(false).
            if (syncSnackbar == null) {
                // Anchored to the refresh layout and kept on screen until dismissed.
                syncSnackbar = Snackbar.make(mSwipeRefreshLayout,
                        R.string.message_syncing_when_empty, Snackbar.LENGTH_INDEFINITE);
            }
            syncSnackbar.show();
        } else {
            syncSnackbar.dismiss();
        }
    }

    /**
     * Shows a toast regarding a syncing error.
     */
    @Override
    public void showSavedEmpty() {
        // A fixed message resource, independent of any error passed in.
        Toast.makeText(mSwipeRefreshLayout.getContext(),
                R.string.error_syncing_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the lucky content loading state and updates the refresh indicator.
     */
    @Override
    public void refreshUserData() {
        // Passing false lets the indicator turn off only if the other three loading flags are
        // false as well.
        luckyLoading = false;
        updateRefreshing(false);
    }

    /**
     * Shows loaded content, after a delay if the personalizing view is shown.
     */
    private void showLoadedContent() {
        // Each call made while personalizing posts its own delayed reveal; e.g. guides and saved
        // content arriving together schedule two reveals, and the second finds the cover already
        // removed and shows the content again.
        if (personalizing) {
            // Personalizing is shown, wait a while and continue
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removePersonalizingView();
                    showContentView();
                }
            }, 3000);
        } else {
            showContentView();
        }
    }

    /**
     * Shows the content recycler and hides the scroll container.
     */
    private void showContentView() {
        // Transparent background undoes the gray set for the covers; GONE makes the container take
        // no space.
        mScreenContainer.setBackgroundColor(Color.TRANSPARENT);
        mContentRecycler.setVisibility(View.VISIBLE);
        mScrollContainer.setVisibility(View.GONE);
    }

    /**
     * Hides the content recycler.
     */
    private void hideContentView() {
        mContentRecycler.setVisibility(View.GONE);
    }

    /**
     * Updates upward refresh components depending on busy status.
     */
    private void updateRefreshing(boolean refreshing) {
        // Any true turns the indicator on at once; a false turns it off only when all four flags
        // are false. Example: saved content finishes while settings still load, featuredLoading is
        // true, so the indicator stays on.
        if (refreshing) {
            setRefreshing(true);
        } else if (!loadingBusy && !featuredLoading && !savedLoading && !luckyLoading) {
            setRefreshing(false);
        }
    }

    private void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * Adds the specified RelativeLayout rule to the scroll container.
     */
    private void setScrollContainerRule(int verb) {
        // The cast requires the scroll container's parent to be a RelativeLayout; setting the
        // params again applies the added rule.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) mScrollContainer.getLayoutParams();
        params.addRule(verb);
        mScrollContainer.setLayoutParams(params);
    }

    /**
     * Clears the personalizing flag and removes the personalizing view if it is currently shown.
     */
    private void removePersonalizingView() {
        // The flag is cleared first; the local variable below shadows the field, so the field is
        // not touched after this line.
        personalizing = false;
        View personalizing = mScrollContainer.findViewWithTag(TAG_PERSONALIZING);
        if (personalizing != null) {
            mScrollContainer.removeView(personalizing);
        }
    }

    /**
     * @return an inflated personalizing view
     */
    private View createPersonalizingView() {
        // Inflated with the container as parent only for layout params, not attached; callers add
        // it themselves.
        View view = LayoutInflater.from(mScrollContainer.getContext()).
                inflate(R.layout.layout_almost_there, mScrollContainer, false);
        // showHomeContent and removePersonalizingView find this view by this tag.
        view.setTag(TAG_PERSONALIZING);
        return view;
    }

    /**
     * @return an offline view
     */
    private OfflineView createOfflineView() {
        OfflineView view = new OfflineView(getActivity(), 0);
        view.setOfflineListener(new OfflineView.OfflineListener() {
            @Override
            public void onReload() {
                // Reload hides both the cover and the recycler, so nothing shows until a presenter
                // callback reveals content or an error again.
                mScrollContainer.setVisibility(View.GONE);
                hideContentView();
                presenter.loadAll(false);
            }

            @Override
            public void onSaved() {
                // Opens saved articles in their own activity.
                startActivity(SavedActivity.createIntent(getContext()));
            }
        });
        return view;
    }

    /**
     * Header and footer both open best practices through the host; style 0 is used whatever the
     * list size, unlike posts, videos and topics.
     */
    private ContentGroupCardView createBestPracticesCard(List<Article> guides) {
        return createCard(getContext().getString(R.string.label_home_section_latest_best_practices),
                0, new ContentGroupCardView.HeaderClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openBestPractices();
                        }
                    }
                }, guides, true, getContext().getString(R.string.guides_see_all),
                new ContentGroupCardView.FooterButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openBestPractices();
                        }
                    }
                });
    }

    /**
     * Removes the "Did you know?" group card.
     */
    @Override
    public void onCardDismissed() {
        // The flag is set before removal so a settings reload arriving later does not add the card
        // back. The group is found by its title string, the same resource createDidYouKnowCard
        // uses.
        didYouKnowRemoved = true;
        contentAdapter.removeContentGroup(getString(R.string.title_did_you_know));
    }

    /**
     * Constructs "Did you know?" group card.
     */
    private ContentGroupCardView createDidYouKnowCard() {
        // Style 2 card whose close click goes through presenter.dismissCard instead of removing
        // the card here.
        ContentGroupCardView card = new ContentGroupCardView(getContext(), 2);
        card.setTitle(R.string.title_did_you_know);
        card.setCloseClickListener(new ContentGroupCardView.CloseClickListener() {
            @Override
            public void onClick() {
                presenter.dismissCard();
            }
        });
        // Header, sort control and footer are turned off, leaving the close button as the card's
        // only control.
        card.setHeaderClickable(false);
        card.setHeaderChevronVisible(false);
        card.setSortByVisible(false);
        card.setFooterButtonVisible(false);
        card.setCloseVisible(true);

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_swipe_left_hint, card, false);
        // Joins title and hint so screen readers announce both.
        view.setContentDescription(
                getString(R.string.title_did_you_know) + ". " +
                        getString(R.string.did_you_know_swipe));
        card.setChildView(view);
        card.setLayoutParams(createCardLayoutParams());
        card.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        card.setElevation(DisplayUtils.dpToPx(2));
        return card;
    }

    /**
     * Shows only the first featured article; the caller passes only non-empty lists, so get(0) is
     * in range. It has no header listener and no footer button.
     */
    private ContentGroupCardView createFeaturedCard(List<Article> guides) {
        return createResourceCard(R.string.label_home_section_featured,
                0, null, Collections.singletonList(guides.get(0)),
                false);
    }

    private ContentGroupCardView createLatestPostsCard(List<Article> posts) {
        // Three or more posts use style 1, fewer use style 0; e.g. 2 posts give 0 and 5 give 1.
        int style = posts.size() >= 3 ? 1 : 0;
        return createCard(getContext().getString(R.string.label_home_section_latest_posts),
                style, new ContentGroupCardView.HeaderClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openLatestPosts();
                        }
                    }
                }, posts, true, getContext().getString(R.string.guides_see_all),
                new ContentGroupCardView.FooterButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openLatestPosts();
                        }
                    }
                });
    }

    private ContentGroupCardView createLatestVideosCard(List<Article> uploads) {
        int style = uploads.size() >= 3 ? 1 : 0;
        return createCard(getContext().getString(R.string.label_home_section_latest_videos),
                style, new ContentGroupCardView.HeaderClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openLatestVideos();
                        }
                    }
                }, uploads, true, getContext().getString(R.string.guides_see_all),
                new ContentGroupCardView.FooterButtonClickListener() {
                    @Override
                    public void onClick() {
                        if (navigationListener != null) {
                            navigationListener.openLatestVideos();
                        }
                    }
                });
    }

    private ContentGroupCardView createTopicCard(final UserHomeSettings.TopicItem topic) {
        // Language topics use LanguageTopics' name for their language when one exists and fall
        // back to the topic title; other topics always use their title.
        String translated = topic.languageTopic && LanguageTopics.getLanguageName(topic.language) != null ?
                LanguageTopics.getLanguageName(topic.language) : topic.title;
        int style = topic.content.size() >= 3 ? 1 : 0;
        return createCard(translated, style, new ContentGroupCardView.HeaderClickListener() {
            @Override
            public void onClick() {
                // Header and footer both open TagActivity for this topic's id; topic is final so
                // the listeners can capture it.
                startActivity(TagActivity.startWithTagId(getContext(), topic.id, 1));
            }
        }, topic.content, true, getContext().getString(R.string.guides_see_all),
                new ContentGroupCardView.FooterButtonClickListener() {
                    @Override
                    public void onClick() {
                        startActivity(TagActivity.startWithTagId(getContext(), topic.id, 1));
                    }
                });
    }

    private ContentGroupCardView createResourceCard(@StringRes int titleResId, int style,
            ContentGroupCardView.HeaderClickListener listener,
            List<Article> articles, boolean clickable) {
        // Passing null button text makes createCard hide the footer.
        return createCard(getContext().getString(titleResId),
                style, listener, articles, clickable, null, null);
    }

    private ContentGroupCardView createCard(String title, int style,
            ContentGroupCardView.HeaderClickListener listener,
            List<Article> items, boolean clickable, @Nullable String buttonText,
            ContentGroupCardView.FooterButtonClickListener buttonListener) {
        // Shared by every card except Did you know. clickable sets both header clickability and
        // its chevron; the footer shows only when buttonText is non-null.
        ContentGroupCardView card = new ContentGroupCardView(getContext(), style);
        card.setTitle(title);
        card.setHeaderClickListener(listener);
        card.setGroupContent(items);
        card.setHeaderClickable(clickable);
        card.setHeaderChevronVisible(clickable);
        if (buttonText != null) {
            card.setFooterButtonVisible(true);
            card.setFooterButtonText(buttonText);
            card.setFooterButtonClickListener(buttonListener);
        } else {
            card.setFooterButtonVisible(false);
        }
        card.setLayoutParams(createCardLayoutParams());
        card.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        card.setElevation(DisplayUtils.dpToPx(2));
        return card;
    }

    private LinearLayout.LayoutParams createCardLayoutParams() {
        // Full width and content height, with a 24 dp bottom margin converted to pixels.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cardParams.setMargins(0, 0, 0, DisplayUtils.dpToPx(24));
        return cardParams;
    }

    /**
     * On {@link RecyclerView}'s header click, redirect to random content.
     */
    HomeAdapter.HeaderClickListener randomContentListener =
            new HomeAdapter.HeaderClickListener() {
                @Override
                public void onHeaderClick() {
                    // Installed as the adapter's best-practice listener in setupRecycler, so that
                    // header opens random content through the host.
                    if (navigationListener != null) {
                        navigationListener.openRandomContent();
                    }
                }
            };

    /**
     * On {@link RecyclerView}'s header click, redirect to Saved section.
     */
    HomeAdapter.HeaderClickListener savedClickListener =
            new HomeAdapter.HeaderClickListener() {
                @Override
                public void onHeaderClick() {
                    // Installed as the adapter's saved listener in setupRecycler.
                    startActivity(SavedActivity.createIntent(getContext()));
                }
            };

    /**
     * Navigation callbacks from {@link HomeFragment} to its host.
     */
    public interface HomeNavigationListener {
        /**
         * Implemented by the host activity; each call site checks navigationListener for null
         * first.
         */
        void openRandomContent();

        void openBestPractices();

        void openLatestPosts();

        void openLatestVideos();
    }
}
