/*
 * Declares the screen states that TagContentFragment renders: content, empty, loading, error,
 * offline, sort menu visibility and the sort dialog, each as a call that switches which views are
 * shown.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/**
 * Interface specifying what the tag content view should render on the screen.
 */
public interface TagContentView extends MvpView {
  void hideContent();
  void showContent(List<? extends Article> articles);
  void setLoading(boolean isLoading);
  void setSwipeEnabled(boolean rightToLeftSwipe);
  void setSortVisible(boolean visible);
  void showSortDialog(boolean isLoggedIn, SortOrder selectedOption);
  void showOffline();
  void showError();
}
