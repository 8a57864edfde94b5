/*
 * Presents a tag's list of content items: loadContent picks a repository query by content type,
 * runs it on the IO scheduler, and hands the list, an empty state, or an offline or error state to
 * the attached TagContentView on the main thread. The last tag id, content type, sort order and
 * outcome are kept. A repeat call can then replay that outcome, and a swipe-to-refresh event,
 * subscribed in attachView, can rerun the query through refresh. loadContent needs an attached
 * view, and detachView ends the swipe subscription and every stored Rx subscription.
 */
package com.google.android.apps.secrets.ui.tag;

import android.support.annotation.NonNull;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import java.io.IOException;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class TagContentPresenter extends MvpPresenter<TagContentView> {

    // final
    private final SecretsRepository dataManager;
    /**
     * Source of refresh events; subscribed in attachView and released in detachView.
     */
    private final EventSubscriber swipeRefresher;
    private final NetworkChecker connectivity;

    // cached
    private MvpPresenter.Result<? extends List<? extends Article>> cachedContent;
    /**
     * Sort order of the last fetched query; refresh reruns with it and observeState passes it to
     * the sort dialog.
     */
    private SortOrder filter;

    // subscriptions
    private Subscription contentSubscription;
    private Subscription stateSubscription;
    private Subscription tagSubscription;

    // tag state
    String tagId;
    /**
     * Together with tagId, identifies the last fetched query; both stay null until the first
     * uncached loadContent, and refresh does nothing but log until then.
     */
    Article.ArticleType contentType;

    public TagContentPresenter(SecretsRepository dataManager,
                               EventSubscriber swipeRefresher,
                               NetworkChecker connectivity) {
        this.dataManager = dataManager;
        this.swipeRefresher = swipeRefresher;
        this.connectivity = connectivity;
    }

    @Override
    public void attachView(TagContentView mvpView) {
        super.attachView(mvpView);
        // Each event from the swipe refresher reruns the last query through refresh.
        swipeRefresher.subscribe(false, new EventSubscriber.EventCallback() {
            @Override
            public void onEvent(Object event) {
                refresh();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        swipeRefresher.unsubscribe();
        // Each subscription stays null until its load method has run once, hence the checks.
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
        }
        if (tagSubscription != null) {
            tagSubscription.unsubscribe();
        }
    }

    /**
     * Loads the content of a tag, reusing the cached result when allowed and
     * the tag and content type are unchanged.
     */
    public void loadContent(final String tagId,
                            @NonNull final Article.ArticleType type,
                            boolean useCache,
                            SortOrder sortOrder) {
        checkViewAttached();
        Single sourceObservable = null;
        // A cache hit needs caching allowed, the same tag and type, and a finished outcome; the
        // sortOrder argument is then ignored and no loading indicator is shown. Example:
        // loadContent("a", VIDEO, true, X) after a finished load of "a" with VIDEO replays that
        // outcome.
        if (useCache &&
                tagId.equals(this.tagId) &&
                contentType == type &&
                cachedContent != null) {
            sourceObservable = cachedContent.toObservable();
        } else {
            // A miss records the new query so refresh and later cache checks use it.
            this.tagId = tagId;
            contentType = type;
            filter = sortOrder;
            getView().setLoading(true);
            sourceObservable = fetchContent(tagId, type, sortOrder).subscribeOn(Schedulers.io());
        }

        // Drops any in-flight query so its late result cannot overwrite the new one.
        if (contentSubscription != null) {
            contentSubscription.unsubscribe();
        }

        // Cleared after the source is chosen, so a call made while this query is pending always
        // fetches anew; the callbacks store the new outcome.
        cachedContent = null;

        contentSubscription = sourceObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<? extends Article>>() {
            @Override
            public void onSuccess(List<? extends Article> item) {
                // Successful lists, including null or empty ones, are kept for later cache hits.
                cachedContent = new MvpPresenter.Result<>(item);
                getView().setLoading(false);
                // A null or empty list hides both the content and the sort control.
                if (item == null || item.isEmpty()) {
                    getView().setSortVisible(false);
                    getView().hideContent();
                } else {
                    getView().setSortVisible(true);
                    getView().showContent(item);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error is stored as the outcome as well, so a later call with useCache and
                // the same query takes the cached branch instead of fetching.
                cachedContent = new MvpPresenter.Result<>(e);
                Timber.e(e, "Error loading content with type %s", type.toString());
                getView().setLoading(false);

                // Offline is shown only for an IOException while the checker reports no network;
                // any other failure, or an IOException with the network up, shows the generic
                // error.
                if (e instanceof IOException && !connectivity.isNetworkAvailable()) {
                    getView().showOffline();
                } else {
                    getView().showError();
                }
                getView().setSortVisible(false);
            }

        });
    }

    public void loadTitle() {
        // Reads the language off the main thread and enables swiping only when that language is
        // right-to-left.
        tagSubscription = dataManager.getLanguage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object language) {
                        getView().setSwipeEnabled(LocaleUtils.isRightToLeft((String) language));
                    }
                });
    }

    public void refresh() {
        // Reruns the recorded query with its sort order and always bypasses the cache.
        if (tagId != null && contentType != null) {
            loadContent(tagId, contentType, false, filter);
        } else {
            Timber.e("The TagId or Content Type cannot be null when refreshing content.");
        }
    }

    public void observeState() {
        // Each emitted sign-in flag opens the sort dialog with the current sort order, delivered
        // on the main thread.
        stateSubscription = dataManager.isSignedIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object isSignedIn) {
                        getView().showSortDialog(((Boolean) isSignedIn).booleanValue(), filter);
                    }
                });
    }

    /**
     * Chooses the repository call by content type, always in the default language; EXTERNAL and
     * VIDEO pass a fixed 500 that the ARTICLE call does not take. Any other type throws, so
     * loadContent fails after it has already recorded the query and shown loading.
     */
    private Single<? extends List<? extends Article>> fetchContent(String tagId,
                                                                @NonNull Article.ArticleType type,
                                                                SortOrder sortOrder) {
        String displayLanguage = LocaleUtils.getDefaultLanguage();
        Single sourceObservable;
        switch (type) {
            case EXTERNAL:
                sourceObservable = dataManager.getArticleList(tagId, displayLanguage, 500, sortOrder);
                break;
            case VIDEO:
                sourceObservable = dataManager.getVideoList(tagId, displayLanguage, 500, sortOrder);
                break;
            case ARTICLE:
                sourceObservable = dataManager.getArticlesByCategory(tagId, displayLanguage, sortOrder);
                break;
            default:
                throw new RuntimeException("Unsupported content type: " + type);
        }
        return sourceObservable;
    }

}
