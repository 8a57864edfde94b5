/*
 * Lists the calls ForYouPresenter makes on its view: loading state, content and card deck display,
 * footer and online state, content visibility, and offline or general errors. Load results and
 * errors arrive on the main thread.
 */
package com.google.android.apps.secrets.ui.foryou;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.CardCarousel;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

public interface ForYouView extends MvpView {

    void detachView();

    void showCardDeck(CardCarousel carousel);

    void showContent(List<Article> feed);

    void setShowFooter(boolean showFooter);

    void setOnlineState(boolean online, SortOrder filter);

    void hideLoading();

    void showOfflineError();

    void showError();

    void setLoadingIndicator(boolean active);

    void setContentVisible(boolean visible);
}
