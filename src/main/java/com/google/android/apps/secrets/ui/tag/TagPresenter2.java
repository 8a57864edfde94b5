/*
 * Loads one topic by id in the default language and hands it to an attached view of any type that
 * implements TagView2. The query runs on the IO scheduler and delivers on the main thread.
 * Failures are only logged, so the view gets no callback for them, and detachView ends a
 * still-running load.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class TagPresenter2<T extends TagView2> extends MvpPresenter<T> {
    private SecretsRepository dataManager;
    private Subscription tagSubscription;

    public TagPresenter2(SecretsRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Skips the unsubscribe when no load has started or the last one has already finished.
        if (tagSubscription != null && !tagSubscription.isUnsubscribed()) {
            tagSubscription.unsubscribe();
        }
    }

    public void loadTag(final String id) {
        checkViewAttached();
        // Requires an attached view; each call replaces the stored subscription.
        tagSubscription = dataManager.getItem(id, LocaleUtils.getDefaultLanguage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Topic>() {
                    @Override
                    public void onSuccess(Topic topic) {
                        getView().showTag(topic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error loading the tag");
                    }
                });
    }
}
