/*
 * Declares the view callback that receives a topic loaded by TagPresenter2.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.ui.base.MvpView;

public interface TagView2 extends MvpView {
    void showTag(Topic tag);
}
