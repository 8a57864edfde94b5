/*
 * Describes the states the search screen can show, plus the sort dialog and delayed keyboard
 * changes; the search presenter drives the screen through these calls.
 */
package com.google.android.apps.secrets.ui.search;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * Defines methods used to manipulate the UI elements of the {@link SearchActivity}.
 */
public interface SearchResultsView extends MvpView {

  void showResults(List<Article> articles);

  /**
   * isConnected decides whether the UNREAD sort option is offered.
   */
  void showSortDialog(boolean isConnected, SortOrder sortOrder);

  void showLoading(boolean show);

  void showNoResults();

  void showError();

  void showOffline();

  void hideKeyboardLater();

  void showKeyboardLater();
}
