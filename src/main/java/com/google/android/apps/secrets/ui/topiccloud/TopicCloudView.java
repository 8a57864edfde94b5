package com.google.android.apps.secrets.ui.topiccloud;

import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * Interface that defines a view for the topic cloud layout.
 */
public interface TopicCloudView extends MvpView {

    /**
     * TopicCloudPresenter calls this only with a non-empty list.
     */
    void showTopics(List<SelectableItem> topics);

    /**
     * true hides the cloud and shows the progress bar; false does the reverse.
     */
    void setLoading(boolean loading);

    void showError();
}
