package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.content.ContentItem;

import java.util.List;

/**
 * Implemented for TagPresenter; showContentList's flag says whether the list should be laid out
 * right to left.
 */
public interface TagView extends BaseTagView {
  void showContentList(List<ContentItem> articles, boolean layoutRTL);
  void showSortOptions(boolean isLoggedIn, SortOrder sortBy);
  void setLoading(boolean isVisible);
  void setEmptyState(boolean isVisible);
  void showContentError();
  void showOfflineError();
  void showNoContent();
  void showNetworkError();
  void showGenericError();
}
