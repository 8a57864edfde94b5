/*
 * Lists the callbacks TagPresenter makes on its view. They cover content with a right-to-left
 * flag, sort options and availability, loading, signed-in versus signed-out error states, no
 * content, and network versus generic errors.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.article.Article;

import java.util.List;

public interface TagView extends TagView2 {
  void showContentList(List<Article> articles, boolean layoutRTL);
  void showSortOptions(boolean isLoggedIn, SortOrder sortBy);
  void setLoading(boolean isVisible);
  void setSortAvailable(boolean sortAvailable);
  void showContentError();
  void showOfflineError();
  void showNoContent();
  void showNetworkError();
  void showGenericError();
}
