/*
 * The calls SavedPresenter makes to drive the saved-content screen: the list, empty and error
 * states, loading, sync messages, sorting and closing.
 */
package com.google.android.apps.secrets.ui.saved;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * What SavedPresenter shows on the saved-content screen.
 */
public interface SavedView extends MvpView {

  void showArticles(List<Article> articles);

  void showEmptyView();

  void showErrorView();

  void showLoading();

  void hideLoading();

  void showSyncError();

  void showSyncingSnackbar(boolean show);

  void setSortVisible(boolean visible);

  /**
   * selected is the order to show as chosen.
   */
  void showSortDialog(boolean addPinned, SortOrder selected);

  void closeScreen();
}
