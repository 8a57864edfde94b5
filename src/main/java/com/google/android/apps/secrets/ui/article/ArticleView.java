/*
 * Lists the operations ArticlePresenter calls to show an article's loading state, its content and
 * its save, share and error states. The presenter drives every step, so the view only reacts to
 * these calls.
 */
package com.google.android.apps.secrets.ui.article;

import android.net.Uri;
import android.text.Spanned;

import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.ui.base.MvpView;

import java.util.List;

/** Contract for what Article needs to do. */
public interface ArticleView extends MvpView {

  // Article loading
  void setLoading(boolean isLoading);

  /**
   * Receives true after a successful load and false after a failed one.
   */
  void setLoadingComplete(boolean success);

  void clearArticle();

  // Article content
  void setTitle(String name);

  /**
   * Receives 0 when the article has no stored rating.
   */
  void setRating(int rating);

  /**
   * May be called several times per load, once for each run of consecutive text blocks.
   */
  void setBody(Spanned spanned);

  void setHero(String hero);

  /**
   * Receives the int passed to ArticlePresenter.setRating, unchanged.
   */
  void setHeroResource(int resId);

  void setActionsVisible(boolean visible);

  void setArticle(Article article);

  void setSavedIndicator(boolean saved);

  void markRead(String id);

  void setShareText(String shareText);

  void addListItem(ListBlock.ListType type, Spanned spanned);

  void setObjectiveColor(String color);

  void showExamples(List<Example> examples);

  void showRelated(List<com.google.android.apps.secrets.data.model.Article> related);

  void hideArticle();

  void updateArticle(Article article);

  void openUri(Uri uri);

  void setLink(Item item);

  void showHeader(Image contentBlock);

  void showTags(List<Topic> tags);

  // Article save operations
  void setArticleSaved(Article article, boolean saveState);

  void showSaveError();

  /**
   * Called when a save is attempted while the network is unavailable.
   */
  void showSignInRequired();

  void showNetworkError();

  void showGenericError();
}
