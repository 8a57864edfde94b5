/*
 * Loads the list of objectives for the default language and drives an attached ExploreView through
 * loading, success, offline and error states. attachView() also subscribes to an event source that
 * forces a fresh load, and detachView() ends both that subscription and any load still running.
 * Each load replaces the previous subscription, and its outcome, success or error, is stored as
 * lastResult so a later load that prefers the cache can replay it without touching the repository.
 */
package com.google.android.apps.secrets.ui.explore;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import java.io.IOException;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;

public class ExplorePresenter extends MvpPresenter<ExploreView> {

    private final SecretsRepository objectiveRepository;
    private final EventSubscriber eventSubscriber;
    private final NetworkChecker networkChecker;

    /**
     * Null while a load is in flight or before the first one finishes; otherwise holds the latest
     * list or the latest error.
     */
    private MvpPresenter.Result<List<Objective>> lastResult;
    private Subscription subscription;

    public ExplorePresenter(SecretsRepository objectiveRepository,
                            EventSubscriber eventSubscriber,
                            NetworkChecker networkChecker) {
        this.objectiveRepository = objectiveRepository;
        this.eventSubscriber = eventSubscriber;
        this.networkChecker = networkChecker;
    }

    @Override
    public void attachView(ExploreView mvpView) {
        super.attachView(mvpView);
        // Any event from this subscriber triggers a fresh load, not a cached replay.
        eventSubscriber.subscribe(false, new EventSubscriber.EventCallback() {
            @Override
            public void onEvent(Object event) {
                loadObjectives(false);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        eventSubscriber.unsubscribe();
        // Skips unsubscribing a load that has already finished and released itself.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Loads objectives from the last result or the repository.
     * If preferCached is specified we try to load them from lastResult.
     */
    public void loadObjectives(boolean preferCached) {
        checkViewAttached();

        Single<List<Objective>> observable;
        // The cached path skips showLoading(true), so the cached result's success or error is
        // shown without any spinner.
        if (preferCached && lastResult != null) {
            observable = lastResult.toObservable();
        } else {
            getView().showLoading(true);
            observable = objectiveRepository.getObjectives(LocaleUtils.getDefaultLanguage())
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }
        // Cancels the previous load so an older, slower response cannot overwrite a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cleared before subscribing so a cancelled or failed-to-finish load never leaves an
        // outdated result to be reused.
        lastResult = null;
        // Results are delivered on the main thread, because the callbacks below touch the view.
        subscription = observable.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Objective>>() {
                    @Override
                    public void onSuccess(List<Objective> objectives) {
                        lastResult = new Result<>(objectives);
                        getView().showLoading(false);
                        getView().showObjectives(objectives);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        lastResult = new Result<>(throwable);
                        getView().showLoading(false);
                        // An IOException while the device has no network is shown as the offline
                        // screen; an IOException with the network up, or any other error, gets the
                        // generic error screen.
                        if (throwable instanceof IOException) {
                            if (!networkChecker.isNetworkAvailable()) {
                                getView().showOfflineError();
                            } else {
                                getView().showError();
                            }
                        } else {
                            getView().showError();
                        }
                        timber.log.Timber.e(throwable, "Error getting objectives");
                    }
                });
    }
}
