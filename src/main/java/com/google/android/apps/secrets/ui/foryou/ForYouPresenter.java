/*
 * Loads the For You feed and the sign-in state together, turns them into a LoadResult, and drives
 * the ForYouView from it: content or an empty state, footer visibility, the card deck, or an
 * offline or general error. Each load cancels the previous one, and the last outcome is kept so a
 * cached load can replay it without a new request. While a view is attached, events from the
 * EventSubscriber start a fresh load, passing true to setLoadingIndicator only for
 * DataModels.Stale events. detachView cancels the event subscription and both Rx subscriptions.
 */
package com.google.android.apps.secrets.ui.foryou;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.CardCarousel;
import com.google.android.apps.secrets.data.model.Feed;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import java.io.IOException;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class ForYouPresenter extends MvpPresenter<ForYouView> {

    private final SecretsRepository repository;
    private final EventSubscriber asyncLoader;
    private final NetworkChecker connectivityChecker;

    private Subscription loadSubscription;
    private Subscription connectionSubscription;

    /**
     * Null while a load is in flight and until the first load finishes; afterwards it holds either
     * the last result or the last error.
     */
    private MvpPresenter.Result<LoadResult> lastResult;
    /**
     * The sort order of the last fresh load, reused by setRefreshing and passed to the view along
     * with the online state.
     */
    private SortOrder filter;

    public ForYouPresenter(SecretsRepository repository, EventSubscriber loader, NetworkChecker checker) {
        super();
        this.repository = repository;
        this.asyncLoader = loader;
        this.connectivityChecker = checker;
    }

    @Override public void attachView(ForYouView mvpView) {
        super.attachView(mvpView);
        asyncLoader.subscribe(true, new EventSubscriber.EventCallback() {
            @Override
            public void onEvent(Object event) {
                setRefreshing(event instanceof DataModels.Stale);
            }
        });
    }

    @Override public void detachView() {
        super.detachView();
        asyncLoader.unsubscribe();
        if (connectionSubscription != null) connectionSubscription.unsubscribe();
        if (loadSubscription != null) loadSubscription.unsubscribe();
    }

    /**
     * Always requests fresh data with the last sort order; active only decides the value given to
     * setLoadingIndicator.
     */
    public void setRefreshing(boolean active) {
        loadFeed(false, filter, active);
    }

    public void loadFeed(boolean useCached, SortOrder filter, boolean forceUpdateUI) {
        checkViewAttached();
        Single<LoadResult> observable;

        // A cached load replays lastResult without touching the loading indicator or the filter.
        // Otherwise the feed and the sign-in state are fetched on the io scheduler and zipped into
        // one LoadResult.
        if (useCached && lastResult != null) {
            observable = lastResult.toObservable();
        } else {
            getView().setLoadingIndicator(forceUpdateUI);

            this.filter = filter;
            observable = Single.zip(
                    repository.getCardsFeed(LocaleUtils.getDefaultLanguage(), filter),
                    repository.isSignedIn(),
                    new Func2<Feed, Boolean, LoadResult>() {
                        @Override
                        public LoadResult call(Feed feed, Boolean signedIn) {
                            return new LoadResult(feed, signedIn);
                        }
                    }
            ).subscribeOn(Schedulers.io());
        }

        // Cancelling the earlier subscription stops an older, slower request from delivering its
        // result over this one.
        if (loadSubscription != null) loadSubscription.unsubscribe();

        // Clearing before subscribing makes a cached request during this load fetch fresh data
        // instead of replaying an outdated result.
        lastResult = null;
        loadSubscription = observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<LoadResult>() {

                    @Override public void onSuccess(LoadResult result) {
                        lastResult = new Result<>(result);
                        getView().hideLoading();
                        if (result.hasContent()) {
                            getView().showContent(result.content);
                            getView().setContentVisible(true);
                        } else {
                            getView().setContentVisible(false);
                        }
                        // The footer shows only when signed in, because LoadResult stores the
                        // sign-in flag as online.
                        getView().setShowFooter(result.online);
                        if (result.hasDeck()) {
                            getView().showCardDeck(result.deck);
                        } else {
                            getView().detachView();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        lastResult = new Result<>(e);
                        Timber.e(e, "Error loading 'For You' data");
                        // An IOException while no network is available shows the offline error;
                        // any other failure, or an IOException while connected, shows the general
                        // error.
                        if (e instanceof IOException && !ForYouPresenter.this.connectivityChecker
                                .isNetworkAvailable()) {
                            getView().showOfflineError();
                        } else {
                            getView().showError();
                        }
                        getView().hideLoading();
                        getView().setContentVisible(false);
                    }
                });

    }

    /**
     * Pushes each sign-in value to the view together with the current sort order on the main
     * thread; the subscription is cancelled in detachView.
     */
    public void observeOnlineState() {
        connectionSubscription = repository.isSignedIn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        updateOnlineState((Boolean) o);
                    }

                    public void updateOnlineState(Boolean online) {
                        getView().setOnlineState(online, filter);
                    }
                });
    }

    /**
     * Wraps the zipped feed and sign-in flag. A deck is built only from a non-null, non-empty card
     * list, starting at page 0.
     */
    private class LoadResult {

        List<Article> content;
        CardCarousel deck;
        boolean online;

        public LoadResult(Feed feed, boolean online) {
            content = feed.content;
            this.online = online;
            if (feed.cards != null && !feed.cards.isEmpty()) {
                deck = new CardCarousel(feed.cards, 0);
            }
        }

        public boolean hasContent() {
            return content != null && !content.isEmpty();
        }

        public boolean hasDeck() {
            return deck != null && deck.hasCards();
        }
    }
}
