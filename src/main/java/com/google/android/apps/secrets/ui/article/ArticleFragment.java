/*
 * Shows one article and its surrounding controls as the ArticleView half of ArticlePresenter. The
 * factory methods put an Article or its ID, a share flag and action IDs into arguments; onCreate
 * injects dependencies and reads them back. onCreateView binds views, attaches the presenter and
 * starts loadArticle, after which the presenter calls the view methods to fill sections, toggle
 * menu items and report errors. Share and save menu state is kept in fields so it can be applied
 * whether the options menu appears before or after the presenter reports it.
 */
package com.google.android.apps.secrets.ui.article;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.service.RateContentService;
import com.google.android.apps.secrets.data.service.ReadStateService;
import com.google.android.apps.secrets.data.service.SavedContentService;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.AccessibilityAnnouncer;
import com.google.android.apps.secrets.helpers.ColorUtils;
import com.google.android.apps.secrets.helpers.CustomTabsHelper;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.article.widget.ArticleActionPlanView;
import com.google.android.apps.secrets.ui.article.widget.ArticleContentView;
import com.google.android.apps.secrets.ui.article.widget.ArticleExamplesView;
import com.google.android.apps.secrets.ui.article.widget.ArticleRatingView;
import com.google.android.apps.secrets.ui.article.widget.ArticleTagsView;
import com.google.android.apps.secrets.ui.article.widget.RelatedContentView;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.ErrorView;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.content.ContentAction;
import com.google.android.apps.secrets.ui.content.ContentActionsMenu;
import com.google.android.apps.secrets.ui.content.ContentActionsView;
import com.google.android.apps.secrets.ui.content.ShareHelper;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;

import java.util.List;

/**
 * A fragment responsible for displaying the contents of an article
 */
public class ArticleFragment extends BaseFragment implements ArticleView {

    /**
     * Bundle keys for the factory arguments. Each must match the key read back in
     * onCreate(Bundle), or the value is silently lost.
     */
    private static final String ARGUMENT_ARTICLE_ID =
            "ARGUMENT_ARTICLE_ID";

    /**
     * Holds a Parcelable Article. When it is present, its id is used and ARGUMENT_ARTICLE_ID is
     * ignored.
     */
    private static final String ARGUMENT_ARTICLE =
            "ARGUMENT_ARTICLE";

    /**
     * Read into shouldStartShare and passed on as the third argument of the first
     * presenter.loadArticle call.
     */
    private static final String ARGUMENT_SHOULD_START_SHARE =
        "ARGUMENT_SHOULD_START_SHARE";

    /**
     * int[] of action IDs passed to actionsMapper.buildActions. A null or empty array falls back
     * to {2, 3}.
     */
    private static final String ARGUMENT_ACTIONS =
            "ARGUMENT_ACTIONS";

    /**
     * Holds an int[2] of {scrollX, scrollY}, written in onSaveInstanceState(Bundle) and read in
     * restoreScrollPosition.
     */
    private static final String KEY_SCROLL_POSITION =
            "KEY_SCROLL_POSITION";

    /**
     * Extras on the result intent set when an action with ID 0, 1, 5 or 6 finishes the host
     * activity with RESULT_OK.
     */
    static final String RESULT_EXTRA_ACTION_ID =
            "RESULT_EXTRA_ACTION_ID";

    static final String RESULT_EXTRA_ARTICLE_ID =
            "RESULT_EXTRA_ARTICLE_ID";

    /**
     * Looked up in mErrorContainer with findViewWithTag. When a view with the matching tag is
     * found, the show method keeps it instead of clearing the container.
     */
    private static final String TAG_ERROR = "TAG_ERROR";

    private static final String TAG_OFFLINE = "TAG_OFFLINE";

    @BindView(R.id.layout_coordinator) CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;

    @BindView(R.id.collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.image_header) ImageView mHeroImage;

    @BindView(R.id.scroll_content) NestedScrollView mContentScroll;

    @BindView(R.id.progress_article) ProgressBar mProgress;

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.view_action_plan) ArticleActionPlanView mActionPlanView;

    @BindView(R.id.layout_page) LinearLayout mPageLayout;

    @BindView(R.id.view_article_actions) ContentActionsView mArticlesActionsView;

    @BindView(R.id.view_content) ArticleContentView mArticleContentView;

    @BindView(R.id.view_examples) ArticleExamplesView mExamplesView;

    @BindView(R.id.view_tags) ArticleTagsView mArticleTagsView;

    @BindView(R.id.view_rating) ArticleRatingView mArticleRatingView;

    @BindView(R.id.view_related) RelatedContentView mRelatedContentView;

    /**
     * Holds at most one error or offline view, because both show methods remove all children
     * before adding a new one.
     */
    @BindView(R.id.error_container) FrameLayout mErrorContainer;

    /**
     * This and the next five fields are filled by getComponent().inject(this) in onCreate and must
     * not be used before it.
     */
    ArticlePresenter presenter;

    AnalyticsHelper analytics;

    ContentActionsMenu actionsMapper;

    ShareHelper contentNavigator;

    NetworkChecker networkStatus;

    RetryHandler retrier;

    /**
     * Taken from the passed Article's id or from the ID argument. A null value makes onCreateView
     * show the generic error instead of loading.
     */
    private String articleId;

    private Article article;

    /**
     * Action IDs for the content actions view, for example {2, 3} when none were given.
     */
    private int[] actionIds;

    /**
     * Last share visibility reported through setLoadingComplete, replayed when onCreateOptionsMenu
     * runs later.
     */
    private boolean shareVisible = false;

    private boolean saveVisible = false;

    private boolean shouldStartShare = false;

    /**
     * Stays null until setSavedIndicator runs, so the menu keeps the icon it was inflated with.
     */
    private Integer saveIconRes;

    /**
     * These menu items are null until onCreateOptionsMenu runs, which is why every setter checks
     * them before use.
     */
    private MenuItem shareMenuItem;

    private MenuItem saveMenuItem;

    /**
     * Logs the chosen rating against the current articleId before handing it to the presenter.
     */
    private ArticleRatingView.RatingListener ratingListener = new ArticleRatingView.RatingListener() {
        @Override
        public void onRatingSelected(final int rating) {
            analytics.logRatingSet(articleId, rating);
            presenter.setRating(rating);
        }
    };

    /**
     * Create an instance with the provided Article ID
     * @param articleId an article ID to use
     * @return a new instance of the ArticleFragment
     */
    public static ArticleFragment newInstanceForId(final String articleId) {
        // No actions argument is stored, so onCreate(Bundle) falls back to the default share and save
        // actions.
        return newInstance(articleId, false);
    }

    /**
     * Create an instance with the provided Article ID and boolean to specify behaviour for
     * starting share.
     * @param articleId an article ID to use
     * @param shouldStartShare starts share action for the article
     * @return a new instance of the ArticleFragment
     */
    public static ArticleFragment newInstance(final String articleId,
                                              final boolean shouldStartShare) {
        // Stores only the ID and share flag. With no actions argument, onCreate picks the default
        // actions.
        final ArticleFragment fragment = new ArticleFragment();
        Bundle b = new Bundle();
        b.putString(ARGUMENT_ARTICLE_ID, articleId);
        b.putBoolean(ARGUMENT_SHOULD_START_SHARE, shouldStartShare);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Create an instance with the provided Article ID and boolean to specify behaviour for
     * starting share.
     * @param articleId an article ID to use
     * @param shouldStartShare starts share action for the article
     * @param actions array of actions to show
     * @return a new instance of the ArticleFragment
     */
    public static ArticleFragment newInstanceWithActions(final String articleId,
                                                         final boolean shouldStartShare,
                                                         final int[] actions) {
        // Same as newInstance but also stores the action IDs; an empty array is treated like a
        // missing one in onCreate.
        final ArticleFragment fragment = new ArticleFragment();
        Bundle b = new Bundle();
        b.putString(ARGUMENT_ARTICLE_ID, articleId);
        b.putBoolean(ARGUMENT_SHOULD_START_SHARE, shouldStartShare);
        b.putIntArray(ARGUMENT_ACTIONS, actions);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Create an instance for the provided Article.
     * @param article the article to display
     * @param shouldStartShare starts share action for the article
     * @param actions array of actions to show
     * @return a new instance of the ArticleFragment
     */
    public static ArticleFragment newInstanceForArticle(final Article article,
                                                        final boolean shouldStartShare,
                                                        final int[] actions) {
        // Stores the whole Article and no ID key. onCreate takes the ID from article.id, and
        // onCreateView can apply the hero image and colour before loading starts.
        final ArticleFragment fragment = new ArticleFragment();
        Bundle b = new Bundle();
        b.putParcelable(ARGUMENT_ARTICLE, article);
        b.putBoolean(ARGUMENT_SHOULD_START_SHARE, shouldStartShare);
        b.putIntArray(ARGUMENT_ACTIONS, actions);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first, because analytics below and the presenter in later callbacks are null until
        // injection completes.
        getComponent().inject(this);
        final Bundle b = getArguments();
        if (b != null) {
            // Example: newInstanceForId sets no article key, so getParcelable returns null and the
            // string ID is read. newInstanceForArticle sets no ID key, so article.id is used.
            article = b.getParcelable(ARGUMENT_ARTICLE);
            if (article == null) {
                articleId = b.getString(ARGUMENT_ARTICLE_ID);
            } else {
                articleId = article.id;
            }
            shouldStartShare = b.getBoolean(ARGUMENT_SHOULD_START_SHARE, false);
            actionIds = b.getIntArray(ARGUMENT_ACTIONS);
            // Example: newInstanceForId stores no actions, so actionIds becomes {2, 3}, which
            // setArticle's click handler treats as share and save.
            if (actionIds == null || actionIds.length == 0) {
                actionIds = new int[] { 2, 3 };
            }
        }
        analytics.logScreenView("Article");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_article, container, false);
        // Binding comes before attachView and every presenter call, because the ArticleView
        // methods write to the bound fields.
        ButterKnife.bind(this, v);
        presenter.attachView(this);
        mArticleRatingView.setRatingChangeListener(ratingListener);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayHomeAsUpEnabled(true);
            // The options menu is requested only when an action bar exists. Otherwise
            // onCreateOptionsMenu never runs and the menu item fields stay null.
            setHasOptionsMenu(true);
        }
        // With a passed Article, the hero image and objective colour are shown at once rather than
        // waiting for the presenter.
        if (article != null) {
            setHero(article.hero);
            if (article.objective != null && article.objective.color != null) {
                setObjectiveColor(article.objective.color);
            }
        }

        // A saved state exists only when the fragment is recreated, so a first launch keeps the
        // default scroll position.
        if (savedInstanceState != null) {
            restoreScrollPosition(savedInstanceState);
        }

        mActionPlanView.setShareListener(new ArticleActionPlanView.ShareListener() {
            @Override
            public void onShare() {
                // The action plan's share button goes through shareArticleAfterUnsave, not
                // shareArticle as the menu does.
                presenter.shareArticleAfterUnsave();
            }
        });
        if (articleId != null) {
            // The first load passes true and the share flag. The reload paths in the error and
            // offline views pass false for both.
            presenter.loadArticle(articleId, true, shouldStartShare);
        } else {
            // Reached when there were no arguments or neither the article nor the ID key was set.
            showGenericError();
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with attachView in onCreateView, so the presenter stops calling into views that
        // are being torn down.
        presenter.detachView();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Example: a scroll offset of (0, 420) is saved as {0, 420} and restored by
        // restoreScrollPosition on recreation.
        outState.putIntArray(KEY_SCROLL_POSITION, new int[] {
                mContentScroll.getScrollX(), mContentScroll.getScrollY()
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.article, menu);
        shareMenuItem = menu.findItem(R.id.action_share);
        saveMenuItem = menu.findItem(R.id.action_save);

        // Replays state reported before the menu existed. For example, if the presenter called
        // setLoadingComplete(true) first, shareVisible is already true and the share item appears
        // now.
        setLoadingComplete(shareVisible);
        setActionsVisible(saveVisible);

        // The inflated icon is replaced only once setSavedIndicator has picked one.
        if (saveIconRes != null) {
            saveMenuItem.setIcon(saveIconRes);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Items other than share and save are passed to super.onOptionsItemSelected and report its result.
        boolean handled = true;
        // Share and save are handled here and report true; other items, such as home, go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_share:
                presenter.shareArticle();
                break;
            case R.id.action_save:
                presenter.toggleSaved();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void markRead(final String articleId) {
        // Marks the article read by starting ReadStateService with the flag set to true.
        getActivity().startService(ReadStateService.createIntent(getContext(), articleId, true));
    }

    @Override
    public void setLoading(final boolean loading) {
        mProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(final String pageTitle) {
        mArticleContentView.setTitle(pageTitle);
        // The title is also announced for accessibility through the activity's window.
        AccessibilityAnnouncer.announce(pageTitle, getActivity().getWindow());
    }

    @Override
    public void setBody(final Spanned body) {
        mArticleContentView.addSpannedText(body);
        // The content section is hidden by hideContentViews on errors and becomes visible again as
        // soon as a body or header image is added.
        mArticleContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeader(final Image image) {
        mArticleContentView.addImage(image);
        mArticleContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTags(final List<Topic> tags) {
        mArticleTagsView.setTags(tags);
        mArticleTagsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRating(final int rating) {
        mArticleRatingView.setRating(rating);
        mArticleRatingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearArticle() {
        // Only shows a short snackbar with the rating error string; it changes no views or fields.
        Snackbar.make(mCoordinatorLayout,
                R.string.error_rating_article, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void setHero(final String url) {
        // A null URL leaves the hero image at whatever visibility the layout or an earlier call
        // gave it.
        if (url != null) {
            mHeroImage.setVisibility(View.VISIBLE);
            // Glide ties the request to this fragment's lifecycle and caches the image on disk
            // with DiskCacheStrategy.ALL.
            Glide.with(this)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mHeroImage);
        }
    }

    @Override
    public void setArticle(final Article article) {
        // The visible actions come from buildActions applied to this article and the configured
        // actionIds.
        mArticlesActionsView.setContentActions(actionsMapper.buildActions(article, actionIds));
        mArticlesActionsView.setActionClickListener(new ContentActionsView.OnActionClickListener() {
            @Override
            public void onActionClick(final ContentAction action) {
                // Example: ID 3 saves and logs, 2 shares, 4 unsaves and logs, and 0, 1, 5 or 6
                // finish the activity with a result.
                switch (action.id) {
                    case 3:
                        presenter.setSaved(true);
                        analytics.logContentSaved((com.google.android.apps.secrets.data.model.Article) article);
                        break;
                    case 2:
                        presenter.shareArticle();
                        break;
                    case 4:
                        presenter.setSaved(false);
                        analytics.logContentUnsaved((com.google.android.apps.secrets.data.model.Article) article);
                        break;
                    case 0:
                    case 1:
                    case 5:
                    case 6:
                        // Example: action 5 on article "abc" finishes with RESULT_OK and extras
                        // action ID 5 and article ID "abc".
                        getActivity().setResult(
                                Activity.RESULT_OK,
                                createResultIntent(article.id, action.id));
                        getActivity().finish();
                        break;
                    // Any other action ID is ignored.
                    default: break;
                }
            }
        });
        // The listener keeps a reference to the article passed here. Later updateArticle calls
        // rebuild the actions but keep this listener and its article.
        mArticlesActionsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideArticle() {
        mArticlesActionsView.setVisibility(View.GONE);
    }

    @Override
    public void setArticleSaved(final Article article, final boolean saved) {
        // The saved state is stored by starting SavedContentService with the article ID and the
        // flag.
        getActivity().startService(SavedContentService.createIntent(getActivity(), article.id, saved));
    }

    @Override
    public void updateArticle(final Article article) {
        // Only the action list is rebuilt; the click listener installed by setArticle stays as it
        // was.
        mArticlesActionsView.setContentActions(actionsMapper.buildActions(article, actionIds));
    }

    @Override
    public void openUri(Uri uri) {
        CustomTabsHelper.openCustomTab(getActivity(), uri);
        // The link opens in a custom tab first and is then logged with its full URI text.
        analytics.logWebLinkClicked(uri.toString());
    }

    @Override
    public void setLink(final Item item) {
        analytics.logDocumentClicked(item.id);
        // Only ARTICLE items open another ArticleActivity. Other item types are logged and nothing
        // else happens.
        if (item.type.equals(Item.ItemType.ARTICLE)) {
            startActivity(ArticleActivity.createIntent(
                    getActivity(),
                    item.id));
        }
    }

    @Override
    public void addListItem(final ListBlock.ListType listType, final Spanned listItem) {
        mActionPlanView.addActionItem(listType, listItem);
        mActionPlanView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setObjectiveColor(final String objectiveColorString) {
        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name such as "red",
        // and throws IllegalArgumentException for anything else.
        final int objectiveColor = Color.parseColor(objectiveColorString);
        mActionPlanView.setColor(objectiveColor);
        mArticleTagsView.setTagColor(objectiveColor);
        mHeroImage.setBackgroundColor(objectiveColor);
        mArticleContentView.setLinkTextColor(objectiveColor);
        mAppBarLayout.setBackgroundColor(objectiveColor);
        mCollapsingToolbarLayout.setContentScrimColor(objectiveColor);
        mArticlesActionsView.setActionDrawableTint(objectiveColor);
        // The status bar gets a darker variant of the objective colour, while the app bar gets the
        // colour itself.
        getActivity().getWindow().setStatusBarColor(ColorUtils.darkenColor(objectiveColor));
    }

    @Override
    public void showExamples(final List<Example> examples) {
        mExamplesView.setArticleExamples(examples);
        mExamplesView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRelated(final List<com.google.android.apps.secrets.data.model.Article> relatedArticles) {
        mRelatedContentView.setRelatedContent(relatedArticles);
        mRelatedContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingComplete(final boolean complete) {
        // The value is stored even before the menu exists, so onCreateOptionsMenu can apply it
        // later.
        shareVisible = complete;
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(shareVisible);
        }
    }

    @Override
    public void setActionsVisible(final boolean visible) {
        saveVisible = visible;
        if (saveMenuItem != null) {
            saveMenuItem.setVisible(saveVisible);
        }
    }

    @Override
    public void setSavedIndicator(final boolean isSaved) {
        // A saved article shows the filled icon and an unsaved one the outline icon; the choice is
        // kept for a menu created later.
        saveIconRes = isSaved
                ? R.drawable.ic_saved_white_24dp
                : R.drawable.ic_save_white_24dp;
        if (saveMenuItem != null) {
            saveMenuItem.setIcon(saveIconRes);
        }
    }

    @Override
    public void setShareText(final String shareText) {
        // The share text is handed to ShareHelper, which sends it out.
        contentNavigator.shareText(shareText);
    }

    @Override
    public void showSaveError() {
        Snackbar.make(
                mCoordinatorLayout,
                R.string.error_performing_content_action,
                Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void showSignInRequired() {
            Snackbar.make(
                    mCoordinatorLayout,
                    R.string.error_action_when_offline,
                    Snackbar.LENGTH_LONG)
                    .show();
    }

    @Override
    public void showNetworkError() {
        // Logs the offline state, hides every content section and shows the offline view in the
        // error container.
        analytics.logOfflineDisplayed();
        hideContentViews();
        // Example: a second network error while the tagged offline view is shown keeps that view.
        // If the error view was showing instead, the container is cleared and rebuilt with an
        // offline view.
        if (mErrorContainer.findViewWithTag(TAG_OFFLINE) == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createOfflineView());
        }
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGenericError() {
        analytics.logErrorDisplayed();
        hideContentViews();
        if (mErrorContainer.findViewWithTag(TAG_ERROR) == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createErrorView());
        }
        mErrorContainer.setVisibility(View.VISIBLE);
        // The generic error message is also announced for accessibility.
        AccessibilityAnnouncer
                .announceResource(R.string.error_message, getContext());
    }

    @Override
    public void setHeroResource(int resource) {
        // Starts RateContentService with the current articleId and the given int.
        getActivity().startService(RateContentService.createIntent(getActivity(), articleId, resource));
    }

    /**
     * Hides only the article sections; the hero, toolbar, progress bar and mPageLayout keep their
     * state.
     */
    private void hideContentViews() {
        mArticleContentView.setVisibility(View.GONE);
        mArticlesActionsView.setVisibility(View.GONE);
        mActionPlanView.setVisibility(View.GONE);
        mExamplesView.setVisibility(View.GONE);
        mArticleTagsView.setVisibility(View.GONE);
        mArticleRatingView.setVisibility(View.GONE);
        mRelatedContentView.setVisibility(View.GONE);
    }

    private ErrorView createErrorView() {
        ErrorView errorView = new ErrorView(getContext(), 1);
        errorView.setErrorListener(new ErrorView.ErrorListener() {
            @Override
            public void onReloadRequested() {
                // Shows the page again, starts a fresh load without the share flag and hides the
                // error container.
                mPageLayout.setVisibility(View.VISIBLE);
                presenter.loadArticle(articleId, false, false);
                mErrorContainer.setVisibility(View.GONE);
            }

            @Override
            public void onContactRequested() {
                // A contact request is forwarded to the RetryHandler.
                retrier.retry();
            }
        });
        return errorView;
    }

    private OfflineView createOfflineView() {
        OfflineView offlineView = new OfflineView(getContext(), 1);
        offlineView.setOfflineListener(new OfflineView.OfflineListener() {
            @Override
            public void onReload() {
                // Reloads only when a network is available; otherwise the tap leaves the offline
                // view on screen.
                if (networkStatus.isNetworkAvailable()) {
                    presenter.loadArticle(articleId, false, false);
                    mPageLayout.setVisibility(View.VISIBLE);
                    mErrorContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSaved() {
                // Opens the list of saved content, which can be read without a network.
                startActivity(SavedActivity.createIntent(getContext()));
            }
        });
        return offlineView;
    }

    private void restoreScrollPosition(Bundle savedState) {
        final int[] scroll = savedState.getIntArray(KEY_SCROLL_POSITION);
        if (scroll != null) {
            // The scroll is posted so it runs after the pending layout pass, when the restored
            // content has a size to scroll within.
            mContentScroll.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            mContentScroll.scrollTo(scroll[0], scroll[1]);
                        }
                    });
        }

    }

    /**
     * Builds the result intent read by the caller through RESULT_EXTRA_ACTION_ID and
     * RESULT_EXTRA_ARTICLE_ID.
     */
    private Intent createResultIntent(final String articleId, final int actionId) {
        final Intent result = new Intent();
        result.putExtra(RESULT_EXTRA_ACTION_ID, actionId);
        result.putExtra(RESULT_EXTRA_ARTICLE_ID, articleId);
        return result;
    }
}
