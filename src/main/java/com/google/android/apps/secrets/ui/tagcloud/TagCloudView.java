/*
 * Calls that TagCloudPresenter makes on its view, and that TagCloudFragment implements.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

public interface TagCloudView extends MvpView {

    void showTags(List<? extends Topic> tagList);

    void showLoading(boolean visible);

    void showError();

    void setTagCloudEnabled(boolean enabled);

}
