/*
 * Loads the topics for the device's default language and sorts them with that language first. Each
 * topic becomes an unselected SelectableItem, and the result goes to the attached TopicCloudView.
 * The load runs on the IO scheduler with callbacks on the main thread. The subscription is kept so
 * detachView can cancel it. loadTags requires an attached view.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Presenter for the topic cloud view.
 */
public class TopicCloudPresenter extends MvpPresenter<TopicCloudView> {

    /**
     * Holds the most recent load only, which detachView cancels.
     */
    private Subscription subscription;
    private final SecretsRepository dataManager;

    public TopicCloudPresenter(SecretsRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void detachView() {
        super.detachView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Loads the tags and shows them in the view.
     */
    public void loadTags() {
        checkViewAttached();
        // Loading is switched on before the request and switched off in both callbacks.
        getView().setLoading(true);

        subscription =
                dataManager
                        .getTopics(LocaleUtils.getDefaultLanguage())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                new SingleSubscriber<List<? extends Topic>>() {
                                    @Override
                                    public void onSuccess(List<? extends Topic> topics) {

                                        // An empty result skips showTopics, leaving the view's
                                        // topics as they were; only the loading state is cleared.
                                        if (!topics.isEmpty()) {
                                            List<Topic> sortedTopics =
                                                    LanguageTopics.sortWithLanguageFirst(topics);
                                            List model = convertToTopics(sortedTopics);
                                            getView().showTopics(convertToTopics(model));
                                        }
                                        getView().setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        getView().showError();
                                        getView().setLoading(false);
                                        Timber.e(e, "There was an error retrieving the tags.");
                                    }
                                });
    }

    /**
     * Copies the id, title and language of each topic into a new SelectableItem with selected set
     * to false, keeping the order; an empty input gives an empty list.
     */
    private List<SelectableItem> convertToTopics(List<? extends Topic> topics) {
        List<SelectableItem> converted = new ArrayList<>();
        for (Topic topic : topics) {
            SelectableItem selectableItem = new SelectableItem();
            selectableItem.id = topic.id;
            selectableItem.title = topic.title;
            selectableItem.language = topic.language;
            selectableItem.selected = false;
            converted.add(selectableItem);
        }
        return converted;
    }
}
