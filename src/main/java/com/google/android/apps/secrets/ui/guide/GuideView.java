package com.google.android.apps.secrets.ui.guide;

import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/** Defines what the Guide screen can show. */
public interface GuideView extends MvpView {

    /** Shows an error to the user that indicates there was a problem loading the Guide. */
    void showError();

    /**
     * True shows the progress bar, false hides it.
     */
    void showProgress(boolean show);

    /**
     * Shown when loading fails with an I/O error while no network is available.
     */
    void showOffline();

    /**
     * Shows the top guides.
     * @param guides list of guides to show.
     * @param isRTL flag indicating if guides are RTL.
     */
    void showGuides(List<FeaturedSection> guides, boolean isRTL);

}
