/*
 * Contract the presenter uses to drive the external-content screen: loading, content and paging
 * display, empty, error and offline states, the sort button and dialog, topic reset, and a title
 * lookup per article type.
 */
package com.google.android.apps.secrets.ui.externalcontent;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

public interface ExternalContentView extends MvpView {

  void showProgress(boolean show);

  void showSortDialog(boolean allowTopicSort, SortOrder currentSortOrder);

  void showContent(String title, List<? extends Article> articles, SortOrder sort, boolean
      showMore, boolean isRtl);

  /**
   * Adds or replaces list items without redrawing the title.
   */
  void showContentList(List<? extends Article> articles, boolean showMore);

  void showEmptyState();

  void showError(int stringRes);

  void setPaginationEnabled(boolean enabled);

  void showOfflineError();

  void setShowSortButton(boolean show);

  void clearTopicSelection();

  /**
   * The fragment uses this to tell type-level titles from topic titles.
   */
  String getTitleForType(Article.ArticleType type);

}
