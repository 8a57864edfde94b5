package com.google.android.apps.secrets.ui.explore;

import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * Implemented by ExploreFragment; after a repository load the presenter calls showLoading(false)
 * before showing objectives or an error.
 */
public interface ExploreView extends MvpView {

    /**
     * Show that an error happened fetching the objectives.
     */
    void showError();

    /**
     * Display the objectives within the view.
     */
    void showObjectives(List<Objective> objectives);

    /**
     * Show that objectives are being loaded if a loading state or cancel if not.
     */
    void showLoading(boolean show);

    /**
     * Show that fetching the objectives failed because we are offline
     */
    void showOfflineError();
}
