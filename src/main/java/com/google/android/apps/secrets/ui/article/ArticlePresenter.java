/*
 * Loads an article together with the user's sign-in state, caches the outcome, and pushes each
 * part of the article into an ArticleView. attachView must run before detachView: it creates the
 * event-bus subscription set that detachView unsubscribes, and it starts listening for sign-in
 * events, which reload the current article. Bus events undo a refused rating or a failed save.
 * loadArticle fetches on the io scheduler and applies the result on the main thread, splitting
 * content blocks into formatted bodies, headers and list items. Link clicks in formatted text come
 * back through the listener and go to the view.
 */
package com.google.android.apps.secrets.ui.article;

import android.net.Uri;
import android.text.Spanned;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.DataModels.Empty;
import com.google.android.apps.secrets.data.DataModels.TitleFlag;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.Image;
import com.google.android.apps.secrets.data.model2.Item;
import com.google.android.apps.secrets.data.model2.ListBlock;
import com.google.android.apps.secrets.data.model2.RichText;
import com.google.android.apps.secrets.data.model2.Text;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.FetchOptions;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.article.text.ArticleTextFormatter;
import com.google.android.apps.secrets.ui.article.text.LinkSpan;
import com.google.android.apps.secrets.ui.article.text.SpannedTextBuilder;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;
import com.google.android.apps.secrets.ui.content.ShareTextFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

/** The Presenter responsible for loading article content and mapping data to the {@link ArticleView}. */
public class ArticlePresenter extends MvpPresenter<ArticleView> {

  private final SecretsRepository articleRepository;
  private final AnalyticsHelper bookmarks;
  private final ArticleTextFormatter articleActions;
  private final RxBus eventBus;
  private final EventSubscriber sessionState;
  private NetworkChecker connectivity;

  /**
   * Holds the most recent load; each loadArticle call and each detachView cancels it, so at most
   * one load can update the view.
   */
  private Subscription articleSubscription;
  private SpannedTextBuilder articleContent;
  /**
   * Created anew on every attachView; calling detachView before any attachView would dereference
   * null here.
   */
  private CompositeSubscription subscriptions;
  /**
   * Stays null until the first successful load; toggleSaved, setSaved and both event callbacks do
   * nothing while it is null.
   */
  Article article;
  /**
   * Set when a load finishes, whether it succeeded or failed, and cleared when a new load starts,
   * so a fromCache request made while a load is running falls back to the network.
   */
  private Result<ArticleLoadResult> cachedResult;

  /**
   * Sends URL links to openUri and in-app document links, carried as an Item, to setLink on the
   * attached view.
   */
  private LinkSpan.LinkClickListener listener = new LinkSpan.LinkClickListener() {
    @Override
    public void onUrlClick(Uri uri) {
      getView().openUri(uri);
    }

    @Override
    public void onDocumentClick(Item item) {
      getView().setLink(item);
    }
  };

  public ArticlePresenter(SecretsRepository articleRepository, AnalyticsHelper bookmarks,
                          ArticleTextFormatter articleActions, RxBus eventBus, EventSubscriber signInStateProvider,
                          NetworkChecker connectivity) {

    this.articleRepository = articleRepository;
    this.bookmarks = bookmarks;
    this.articleActions = articleActions;
    this.eventBus = eventBus;

    // Registered in the constructor so that link clicks the formatter reports reach this presenter
    // from the first formatted text onward.
    articleActions.setLinkClickListener(listener);

    // The builder is taken from the same formatter, and showListSection uses it to turn list items
    // into Spanned text.
    this.articleContent = articleActions.getSpanTextBuilder();
    this.sessionState = signInStateProvider;
    this.connectivity = connectivity;
  }

  @Override
  public void attachView(ArticleView view) {
    super.attachView(view);
    // A sign-in change reloads the current article from the network (fromCache false) without
    // sharing it; before the first load, article is null and the event is ignored.
    sessionState.subscribe(false, new EventSubscriber.EventCallback() {
      @Override
      public void onEvent(Object event) {
        if (article != null) {
          loadArticle(article.id, false, false);
        }
      }
    });

    subscriptions = new CompositeSubscription();
    // observeOn keeps the handling on the main thread, so the view calls below run on the UI
    // thread.
    subscriptions.add(eventBus.events().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
      @Override
      public void call(Object event) {
        if (article != null) {
          // An Empty event resets the rating shown to the article's stored rating, or 0 when that
          // rating is null.
          if (event instanceof Empty) {
            Timber.i("ContentRatingError event received");
            getView().clearArticle();
            getView().setRating(article.rating != null ? article.rating : 0);
          } else if (event instanceof TitleFlag) {
            Timber.i("SavedStateUpdateError event received");
            // The event carries the state that failed to persist, and the flag is set to its
            // opposite: enabled true gives saved false.
            boolean currentState = ((TitleFlag) event).enabled;
            // restore saved state
            article.saved = !currentState;
            getView().updateArticle(article);
            getView().setSavedIndicator(article.saved);
            getView().showSaveError();
          }
        }
      }
    }));
  }

  @Override
  public void detachView() {
    super.detachView();

    sessionState.unsubscribe();
    subscriptions.unsubscribe();
    if (articleSubscription != null) {
      articleSubscription.unsubscribe();
    }
  }

  /**
   * Fetches the full article and updates the view accordingly.
   */
  public void loadArticle(String articleId, boolean fromCache, final boolean shouldShareArticle) {
    final Single<ArticleLoadResult> observable;
    // The cached path needs both fromCache and a stored result; fromCache true with nothing cached
    // still goes to the network. The loading indicator is switched on only for a network fetch.
    if (fromCache && cachedResult != null) {
      observable = cachedResult.toObservable();
    } else {
      getView().setLoading(true);
      // zipWith waits for both the article and the sign-in flag. The Boolean from isSignedIn
      // becomes ArticleLoadResult.saved, which later decides whether the full article and the
      // rating are shown.
      observable = articleRepository
          .fetchArticle(articleId, FetchOptions.defaults())
          .zipWith(articleRepository.isSignedIn(), new Func2<Article, Boolean, ArticleLoadResult>() {
            @Override
            public ArticleLoadResult call(Article article, Boolean isSignedIn) {
              return new ArticleLoadResult(article, isSignedIn);
            }
          })
          .subscribeOn(Schedulers.io());
    }

    // The previous load is cancelled before the new one subscribes, so a slower earlier response
    // cannot overwrite the newer one.
    if (articleSubscription != null) {
      articleSubscription.unsubscribe();
    }
    // The cached Single was already taken out above, so clearing the field here does not affect
    // it.
    cachedResult = null;

    articleSubscription = observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<ArticleLoadResult>() {
          @Override
          public void onSuccess(ArticleLoadResult result) {
            cachedResult = new Result<ArticleLoadResult>(result);
            article = result.article;
            bookmarks.logArticleViewed(article);
            getView().setTitle(article.name);
            getView().setHero(article.hero);
            // showContent runs before setObjectiveColor and the block rendering, so the article is
            // set or hidden before its parts arrive.
            showContent(result.saved);
            getView().setObjectiveColor(article.objective.color);
            showContentBlocks(article.content);
            showListSection(article.actions);
            if (article.tags != null && !article.tags.isEmpty()) {
              getView().showTags(article.tags);
            }
            if (article.examples != null && !article.examples.isEmpty()) {
              getView().showExamples(article.examples);
            }
            if (result.saved) {
              getView().setRating(article.rating != null ? article.rating : 0);
            }
            getView().setLoading(false);
            if (article.related != null && !article.related.isEmpty()) {
              getView().showRelated(article.related);
            }
            // The view is asked to mark the article read only when it is not already read, so
            // reopening a read article causes no repeat call.
            if (!article.read) {
              // mark as read
              getView().markRead(article.id);
            }
            getView().setLoadingComplete(true);

            // Sharing waits until the article field is set, because shareArticle formats its text
            // from that field.
            if (shouldShareArticle) {
              shareArticle();
            }
          }

          @Override
          public void onError(Throwable error) {
            // The failure is stored like a success, so the next fromCache call uses this stored
            // result instead of fetching again.
            cachedResult = new Result<ArticleLoadResult>(error);
            Timber.e(error, "There was an error retrieving the article");
            getView().setLoading(false);
            getView().setLoadingComplete(false);
            // The network error appears only for an IOException while the device reports no
            // connectivity; an IOException with the network up shows the generic error.
            if (error instanceof IOException && !connectivity.isNetworkAvailable()) {
              getView().showNetworkError();
            } else {
              getView().showGenericError();
            }
          }
        });
  }

  public void shareArticle() {
    // Works on the last loaded article and assumes a load has succeeded first.
    bookmarks.logShareArticleClicked(article);
    getView().setShareText(
        ShareTextFormatter.formatShareText((com.google.android.apps.secrets.data.model.Article) article));
  }

  public void shareArticleAfterUnsave() {
    bookmarks.logShareActionsClicked(article);
    // Unlike shareArticle, this formats only the article's actions with formatActions, not the
    // whole article.
    getView().setShareText(ShareTextFormatter.formatActions(article));
  }

  public void toggleSaved() {
    if (article != null) {
      setSaved(!article.saved);
    }
  }

  /**
   * Bookmark an article
   */
  public void setSaved(boolean saved) {
    if (article != null) {
      // Without connectivity the saved flag stays unchanged. Otherwise it is changed here before
      // any result comes back; if a TitleFlag event later arrives, the handler in attachView turns
      // it back.
      if (!connectivity.isNetworkAvailable()) {
        // no connectivity
        getView().showSignInRequired();
      } else {
        // connectivity ok
        article.saved = saved;
        getView().setArticleSaved(article, article.saved);
        getView().updateArticle(article);
        getView().setSavedIndicator(article.saved);
      }
    }
  }

  /**
   * The article keeps the rating it was loaded with, so a refused rating (an Empty event) resets
   * the bar to it.
   */
  public void setRating(int rating) {
    getView().setHeroResource(rating);
  }

  /**
   * The flag passed in is the sign-in state. When signed out, the article and its actions are
   * hidden and the saved indicator is left untouched.
   */
  private void showContent(boolean saved) {
    if (saved) {
      getView().setArticle(article);
      getView().setActionsVisible(true);
      getView().setSavedIndicator(article.saved);
    } else {
      getView().hideArticle();
      getView().setActionsVisible(false);
    }
  }

  /**
   * Groups {@link com.google.android.apps.secrets.data.model2.Text} content blocks together and
   * reflects them in the view.
   */
  private void showContentBlocks(List<ContentBlock> blocks) {
    // Runs of consecutive Text blocks are joined into one body. For example, [Text A, Text B,
    // Image C, Text D] flushes [A, B] at the image, then shows C as a header, then flushes [D] at
    // the last index. An empty list produces no calls.
    List<Text> textBlocks = new ArrayList<Text>();
    for (int i = 0; i < blocks.size(); i++) {
      ContentBlock block = blocks.get(i);
      if (block instanceof Text) {
        textBlocks.add((Text) block);
      }
      int last = blocks.size() - 1;
      if (!textBlocks.isEmpty() && (!(block instanceof Text) || i == last)) {
        // The article's language code picks the formatting locale; without one, the device default
        // is used.
        Locale locale = article.language != null ? new Locale(article.language) : Locale.getDefault();
        getView().setBody(articleActions.format(textBlocks, locale));
        textBlocks.clear();
      }
      if (block instanceof Image) {
        getView().showHeader((Image) block);
      }
    }
  }

  private void showListSection(ListBlock listBlock) {
    // A missing list block adds nothing. Each item is turned into Spanned text with its own spans
    // and added under the block's list type.
    if (listBlock != null) {
      for (RichText item : listBlock.items) {
        Spanned spanned = articleContent.toSpanned(item.text, item.spans);
        getView().addListItem(listBlock.type, spanned);
      }
    }
  }

  /**
   * Pairs the article with the sign-in flag returned by isSignedIn, stored in the saved field.
   */
  private class ArticleLoadResult {
    public Article article;
    public boolean saved;

    public ArticleLoadResult(Article article, boolean saved) {
      this.article = article;
      this.saved = saved;
    }
  }
}
