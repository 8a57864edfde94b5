/*
 * Loads the Guide screen's featured sections together with a language value and pushes them to the
 * attached GuideView. Each fresh load pairs two repository calls on the io scheduler and delivers
 * on the main thread. It keeps the outcome, success or failure, so a later cached load can replay
 * it without a request. Only one load is active at a time: starting another or detaching the view
 * unsubscribes the previous one.
 */
package com.google.android.apps.secrets.ui.guide;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.io.IOException;
import java.util.List;

import rx.Subscription;
import rx.Single;
import rx.SingleSubscriber;

import timber.log.Timber;

public class GuidePresenter extends MvpPresenter<GuideView> {

    private final SecretsRepository repository;
    private final NetworkChecker connectivityChecker;
    private Subscription subscription;
    /**
     * Holds the outcome of the last finished load. It is null before any load ends and while a
     * load is in flight.
     */
    private Result<GuidesResult> cachedResult;

    public class GuidesResult {
        public List<FeaturedSection> guides;
        public String timestamp;

        public GuidesResult(List<FeaturedSection> guides, String timestamp) {
            this.guides = guides;
            this.timestamp = timestamp;
        }
    }

    public GuidePresenter(SecretsRepository repository, NetworkChecker connectivityChecker) {
        this.repository = repository;
        this.connectivityChecker = connectivityChecker;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unsubscribing stops the callbacks from calling getView after the view is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Loads the top guides together with the current language setting.
     * The result of the last load is kept, so it can be shown again without reloading.
     * @param useCache flag used to know if we should use the cached result of the last executed
     *                 subscription, or if we should start the subscription and ensure a fresh
     *                 result will load.
     */
    public void loadGuides(boolean useCache) {
        checkViewAttached();
        Single<GuidesResult> result;
        // The cached branch shows no progress because the stored outcome is replayed. A stored
        // failure is replayed too, showing offline or error again.
        if (useCache && cachedResult != null) {
            result = cachedResult.toObservable();
        } else {
            getView().showProgress(true);
            // zipWith waits for both calls, so a failure in either one fails the whole load.
            result = repository.getSubcategories(LocaleUtils.getDefaultLanguage(), 3)
                    .zipWith(
                            repository.getLanguage(),
                            new rx.functions.Func2<List<FeaturedSection>, String, GuidesResult>() {
                                @Override
                                public GuidesResult call(List<FeaturedSection> guides,
                                        String tz) {
                                    return new GuidesResult(guides, tz);
                                }
                            })
                    .subscribeOn(rx.schedulers.Schedulers.io());
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Cleared only after result has been built from it, so a replay still works even though
        // the field reads null until the new outcome arrives.
        cachedResult = null;

        subscription = result.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<GuidesResult>() {
                    @Override
                    public void onSuccess(GuidesResult result) {
                        cachedResult = new Result<>(result);
                        getView().showProgress(false);
                        // The second zipped value, kept in timestamp, decides the layout direction
                        // through LocaleUtils.isRightToLeft.
                        getView().showGuides(result.guides, LocaleUtils.isRightToLeft(result.timestamp));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cachedResult = new Result<>(throwable);
                        getView().showProgress(false);

                        // Offline is shown only for an IOException while no network is available.
                        // An IOException with a network, or any other error, shows the generic
                        // error.
                        if (throwable instanceof IOException && !connectivityChecker
                                .isNetworkAvailable()) {
                            getView().showOffline();
                        } else {
                            getView().showError();
                        }

                        Timber.e(throwable, "Error getting top guides");
                    }

                });

    }

}
