/*
 * Loads a tag's articles together with the repository language, caches the outcome and pushes each
 * result to the attached TagView. Work is subscribed on the io scheduler and observed on the
 * Android main thread, and detachView cancels the three subscriptions kept here. refresh and
 * changeSortBy both route through loadContent, which remembers tagId and sortBy for them. loadUser
 * and loadContent call getView() in their callbacks, so they belong between attaching and
 * detaching the view.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.article.Article;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.io.IOException;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Implementation of tag presenter that executes business logic within the app.
 */
public class TagPresenter extends TagPresenter2<TagView> {

  private final SecretsRepository dataManager;
  private final NetworkChecker connectivity;

  private Subscription loadSubscription;
  private Subscription contentSubscription;
  private Subscription refreshSubscription;

  /**
   * Holds the last result, content or error, for the current tagId; it is null while a load is in
   * flight, so a repeat call made then fetches again.
   */
  private MvpPresenter.Result<ContentResult> resultCache;

  private String tagId;
  private SortOrder sortBy;

  public TagPresenter(SecretsRepository dataManager, NetworkChecker connectivity) {
    super(dataManager);
    this.dataManager = dataManager;
    this.connectivity = connectivity;
  }

  @Override public void detachView() {
    super.detachView();
    if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
      loadSubscription.unsubscribe();
    }
    if (contentSubscription != null && !contentSubscription.isUnsubscribed()) {
      contentSubscription.unsubscribe();
    }
    if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
      refreshSubscription.unsubscribe();
    }
  }

  /**
   * Checks whether the user is signed in and informs the view about it.
   */
  public void loadUser() {
    checkViewAttached();
    loadSubscription = dataManager
        .isSignedIn()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(new SingleSubscriber<Boolean>() {
          @Override public void onSuccess(Boolean isSignedIn) {
            // Signed-in users get the content error state and signed-out users the offline one; a
            // failed check is treated like signed out.
            if (isSignedIn) {
              getView().showContentError();
            } else {
              getView().showOfflineError();
            }
          }

          @Override public void onError(Throwable error) {
            Timber.e(error, "There was an error loading the user");
            getView().showOfflineError();
          }
        });
  }

  /**
   *请求数据，有缓存用缓存，否则从数据源获取数据
   * @param tagId String
   * @param refresh 是否刷新，true不刷新优先使用缓存，false刷新
   * @param sortBy 排序方式SortOrder
   */
  public void loadContent(String tagId, boolean refresh, SortOrder sortBy) {
    checkViewAttached();

    final Single<ContentResult> contentObservable; // 内容对象
    // Example: loadContent("a", true, X) after a finished load of "a" replays the cached result
    // without a loading indicator and keeps the earlier sortBy, ignoring X. A different tag or
    // refresh false always fetches from the repository.
    if (refresh && tagId.equals(this.tagId) && resultCache != null) {
      // 与此前的标签相同，并且缓存中有数据，使用缓存数据
      contentObservable = resultCache.toObservable();
    } else {
      // 记录新的数据
      this.tagId = tagId;
      this.sortBy = sortBy;
      // view显示加载动画
      getView().setLoading(true);
      final String countryCodeStr = LocaleUtils.getDefaultLanguage();
      // 创建内容对象，从数据源获取数据
      contentObservable = dataManager
          .getArticlesByCategory(tagId, countryCodeStr, sortBy)
          .zipWith(dataManager.getLanguage(),
              new Func2<List<Article>, String, ContentResult>() {
                @Override public ContentResult call(List<Article> items, String language) {
                  return new ContentResult(items, language);
                }
              })
          .subscribeOn(Schedulers.io());

    }

    // Cancelling the previous subscription keeps an older, slower request from overwriting this
    // result; the cache is cleared only after the cached observable was taken, so the cache path
    // can still replay it.
    if (contentSubscription != null) contentSubscription.unsubscribe();
    resultCache = null;
    // 准备绑定数据
    contentSubscription = contentObservable.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<ContentResult>() {
          @Override public void onSuccess(ContentResult contentResult) {
            resultCache = new MvpPresenter.Result<>(contentResult);
            // 不显示加载动画
            getView().setLoading(false);

            final List<Article> articles = contentResult.articles;
            // 显示内容
            if (articles != null && !articles.isEmpty()) {
              getView().setSortAvailable(true);
              getView().showContentList(articles, LocaleUtils.isRightToLeft(contentResult.language));
            } else {
              // 显示 空数据
              getView().setSortAvailable(false);
              getView().showNoContent();
            }
          }

          @Override public void onError(Throwable error) {
            // Errors are cached too, so a later refresh=true call for the same tag takes the cache
            // path.
            resultCache = new MvpPresenter.Result<>(error);

            Timber.e(error, "Error loading content");
            getView().setLoading(false);

            // 显示错误页面
            if (error instanceof IOException && !connectivity.isNetworkAvailable()) {
              getView().showNetworkError();
            } else {
              getView().showGenericError();
            }

            getView().setSortAvailable(false);
          }
        });
  }

  /**
   * Changes the used SortBy and re-fetches the content.
   *
   * @param sortBy the new sort by to use.
   */
  public void changeSortBy(SortOrder sortBy) {
    this.sortBy = sortBy;
    // Passing refresh false bypasses the cache, so the new order is always fetched.
    loadContent(tagId, false, this.sortBy);
  }

  /**
   * Observes the sign-in state and shows the sort options that fit it.
   */
  public void observeSortChanges() {
    // No subscribeOn is set here, unlike loadUser, so the check starts on the calling thread while
    // results are still delivered on the main thread.
    refreshSubscription = dataManager
        .isSignedIn()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>(){

          @Override public void call(Boolean isSignedIn) {
            onSignInStateChanged(isSignedIn);
          }

          public void onSignInStateChanged(Boolean isSignedIn) {
            getView().showSortOptions(isSignedIn, sortBy);
          }
        });

  }

  /**
   * Tells the presenter to reload the content and the tag.
   */
  public void refresh() {
    // Before any loadContent there is no tagId, so refresh only logs an error; otherwise it
    // refetches with the stored sortBy and then calls loadTag for the same tag.
    if (tagId == null) {
      Timber.e("The TagId or Content Type cannot be null when refreshing content.");
    } else {
      loadContent(tagId, false, sortBy);
      loadTag(tagId);
    }
  }

  /**
   * Content loaded for a tag together with its language.
   */
  public class ContentResult {
    public List<Article> articles;
    public String language;

    public ContentResult(List<Article> articles,
        String language) {
      this.articles = articles;
      this.language = language;
    }
  }
}
