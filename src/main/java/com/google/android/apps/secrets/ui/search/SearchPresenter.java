/*
 * Drives a search screen. attachView opens a fresh subscription group and then either shows the
 * offline state or, once per presenter, asks the view to raise the keyboard. search turns a stream
 * of query strings into debounced repository searches, and their results, empty states and errors
 * reach the view on the main thread. The last non-blank query and the current sort order are kept
 * in fields so setFilter can rerun the search. Every subscription joins one CompositeSubscription
 * that detachView cancels, so attachView must run before search, before setFilter with a stored
 * query, and before observeConnectivity.
 */
package com.google.android.apps.secrets.ui.search;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.ArticleList;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class SearchPresenter extends MvpPresenter<SearchResultsView> {

    private final SecretsRepository repository;
    private final NetworkChecker connectivity;
    /**
     * Last trimmed, non-blank query sent to the repository; blank input leaves it unchanged.
     */
    private String query;
    private SortOrder filter;
    /**
     * Limits the keyboard prompt to the first attach made while online; an offline attach does not
     * set it, so a later online attach still prompts.
     */
    private boolean initialized = false;
    private CompositeSubscription subscriptions;

    @Inject
    public SearchPresenter(SecretsRepository repository, NetworkChecker connectivity) {
        this.repository = repository;
        this.connectivity = connectivity;
    }

    @Override
    public void attachView(SearchResultsView view) {
        super.attachView(view);
        // A new group is needed on each attach because detachView unsubscribed the previous one,
        // and an unsubscribed CompositeSubscription cancels anything added to it.
        subscriptions = new CompositeSubscription();
        if (!connectivity.isNetworkAvailable()) {
            getView().showOffline();
        } else if (!initialized) {
            initialized = true;
            getView().showKeyboardLater();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        subscriptions.unsubscribe();
    }

    /**
     * retryOnError resubscribes to the same queryObservable after a failure, because an error ends
     * the chain built here.
     */
    public void search(final Observable<String> queryObservable, final boolean retryOnError) {
        checkViewAttached();

        // The debounce runs on the main thread: typing "ab" then "abc" within 500 ms emits only
        // "abc". switchMap then drops any search still running for an older query, so only the
        // newest result reaches the view.
        subscriptions.add(
                queryObservable
                        .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String query) {
                                getView().showLoading(true);
                            }
                        })
                        .switchMap(new Func1<String, Observable<ArticleList>>() {
                            @Override
                            public Observable<ArticleList> call(String query) {

                                // Whitespace-only input becomes empty here and emits null instead
                                // of calling the repository; onNext turns that null into an empty
                                // result list.
                                query = query.trim();
                                if (query.isEmpty()) {
                                    return Observable.just((ArticleList) null);
                                } else {
                                    SearchPresenter.this.query = query;
                                    // The repository call runs on the io scheduler, and observeOn
                                    // below brings its result back to the main thread.
                                    return repository
                                            .searchContent(query, filter)
                                            .toObservable()
                                            .subscribeOn(Schedulers.io());
                                }
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ArticleList>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Error searching content");
                                getView().showLoading(false);
                                getView().hideKeyboardLater();
                                // Offline is shown only for an IOException while the checker
                                // reports no network; every other failure shows the generic error.
                                if (e instanceof IOException && !connectivity.isNetworkAvailable()) {
                                    getView().showOffline();
                                } else {
                                    getView().showError();
                                }
                                if (retryOnError) {
                                    search(queryObservable, retryOnError);
                                }
                            }

                            @Override
                            public void onNext(ArticleList articleList) {
                                getView().showLoading(false);
                                // Null marks a blank query and clears the list, while a real
                                // response with null or empty content shows the no-results state.
                                if (articleList == null) {
                                    getView().showResults(Collections.emptyList());
                                } else if (articleList.content == null || articleList.content.isEmpty()) {
                                    getView().showNoResults();
                                } else {
                                    getView().showResults(articleList.content);
                                }
                            }
                        }));
    }

    /**
     * Stores the sort order for later searches and, if a query was already searched, reruns it
     * once without retry; that single value still passes through the 500 ms debounce.
     */
    public void setFilter(SortOrder filter) {
        this.filter = filter;
        if (this.query != null && !this.query.isEmpty()) {
            search(Observable.just(this.query), false);
        }
    }

    /**
     * Each signed-in value the repository emits opens the sort dialog on the main thread, passing
     * that flag and the current filter.
     */
    public void observeConnectivity() {
        subscriptions.add(
                repository.isSignedIn()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isSignedIn) {
                                getView().showSortDialog(isSignedIn, filter);
                            }
                        }));
    }
}
