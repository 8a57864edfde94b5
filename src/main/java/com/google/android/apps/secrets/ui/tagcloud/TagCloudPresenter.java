/*
 * Loads the topics for the device's default language from SecretsRepository and drives a
 * TagCloudView with the result. The work is subscribed on the io scheduler and delivered on the
 * main thread, so view calls happen on the UI thread. Only one load subscription is kept: a new
 * loadTags call cancels the previous one, and detachView cancels it too. loadTags needs a view to
 * be attached first.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.util.List;

import rx.Subscription;
import rx.SingleSubscriber;

public class TagCloudPresenter extends MvpPresenter<TagCloudView> {

    private final SecretsRepository dataStore;
    private Subscription subscription;

    public TagCloudPresenter(SecretsRepository dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) subscription.unsubscribe();
    }

    public void loadTags() {
        checkViewAttached();

        getView().showLoading(true);
        // Cancels an unfinished earlier load so only the latest result reaches the view.
        if (subscription != null) subscription.unsubscribe();

        subscription = dataStore.getTopics(LocaleUtils.getDefaultLanguage())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new SingleSubscriber<List<? extends Topic>>() {
                    @Override
                    public void onSuccess(List<? extends Topic> tags) {
                        // An empty list leaves the cloud unchanged and only hides the progress
                        // bar.
                        if (!tags.isEmpty()) {
                            getView().showTags(tags);
                            // The cloud can only be edited when the tags are selectable
                            getView().setTagCloudEnabled(tags.get(0) instanceof SelectableItem);
                        }
                        // The progress bar is hidden after either success branch.
                        getView().showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is shown before the progress bar is hidden, so the cloud stays
                        // hidden and the error text shows.
                        getView().showError();
                        getView().showLoading(false);
                        timber.log.Timber.e(e, "There was an error retrieving the tags.");
                    }
                });
    }

}
