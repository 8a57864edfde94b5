package com.google.android.apps.secrets.ui.externalcontent;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.Article.ArticleType;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.helpers.LocaleUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** Loads and manages external content. */
public class ExternalContentPresenter extends MvpPresenter<ExternalContentView> {

  private final SecretsRepository repository;
  private final NetworkChecker networkMonitor;

  /**
   * Each load kind keeps its own subscription, so a new request cancels only the earlier one of
   * the same kind; detachView cancels all three.
   */
  private Subscription contentSubscription;
  private Subscription topicSubscription;
  private Subscription connectivitySubscription;
  private Topic topic;
  /**
   * Cached result of the last topic or type load, holding either the list or the error. Null means
   * nothing is cached, so a useCache request fetches again.
   */
  private Result<? extends List<? extends Article>> topicContent;
  private Result<? extends List<? extends Article>> typeContent;
  private ArticleType contentType;

  /**
   * Example: the first topic fetch asks for 21 items at offset 0; after advancePage it asks for 11
   * at offset 20, then 11 at offset 30.
   */
  private int topicOffset = 0; // Paging offset for selected topic's content.
  private int topicPageSize = 20; // Paging size for selected topic's content.
  private int offset = 0; // Paging offset for the entire content collection.
  private int pageSize = 20; // Paging size for the entire content collection.
  // Paging state before the last advance, restored when an appended page fails to load.
  private int previousTopicOffset = 0;
  private int previousTopicPageSize = 20;
  private int previousOffset = 0;
  private int previousPageSize = 20;

  // Selected sort order for type content.
  private SortOrder sortBy;
  // Selected sort order for topic content.
  private SortOrder topicSortBy;

  public ExternalContentPresenter(SecretsRepository repository, NetworkChecker networkMonitor) {
    this.repository = repository;
    this.networkMonitor = networkMonitor;
  }

  @Override
  public void detachView() {
    super.detachView();
    if (contentSubscription != null) {
      contentSubscription.unsubscribe();
    }
    if (topicSubscription != null) {
      topicSubscription.unsubscribe();
    }
    if (connectivitySubscription != null) {
      connectivitySubscription.unsubscribe();
    }
  }

  /**
   * Paging is advanced before loading so the fetch uses the next offset; the result is appended
   * with the cache bypassed.
   */
  public void reload() {
    if (topic != null) {
      advancePage();
      loadTopicContent(topic, contentType, false, topicSortBy, true);
    } else {
      nextPage();
      loadTypeContent(contentType, false, sortBy, true);
    }
  }

  /**
   * Loads the list of content items for the given article type.
   *
   * @param contentType The ArticleType being requested.
   * @param useCache Refresh if false. If true, use cache if we have valid data available.
   */
  public void loadType(final ArticleType contentType, boolean useCache, SortOrder sortBy) {
    // The type-wide list is shown from here on, so "more" pages it rather than a topic.
    topic = null;
    loadTypeContent(contentType, useCache, sortBy, false);
  }

  private void loadTypeContent(final ArticleType contentType, boolean useCache, SortOrder sortBy,
      final boolean append) {
    checkViewAttached();
    Single<? extends List<? extends Article>> observable;
    // The cache is reused only when type, sort order and a cached result all match the request.
    if (useCache && this.contentType == contentType && this.sortBy == sortBy && typeContent != null) {
      // reuse existing content
      observable = typeContent.toObservable();
    } else {
      // Loading state: remember the request and show the spinner (Step 1).
      this.contentType = contentType;
      this.sortBy = sortBy;
      showLoading(true, append);
      // A new list starts at the first page, also after "more" was used.
      if (!append) {
        resetPaging();
      }

      // fetchFirstPage asks for pageSize + 1 items; the extra item only signals that another page
      // exists.
      observable = fetchFirstPage(contentType, sortBy).subscribeOn(Schedulers.io());
    }

    // Cancelling the earlier request keeps a slower, older response from overwriting this one.
    if (contentSubscription != null) {
      contentSubscription.unsubscribe();
    }

    // In the reuse case the observable was already taken from the cache above, so clearing the
    // field here loses nothing. onSuccess or onError fills it again.
    if (!append) {
      typeContent = null;
    }
    contentSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<? extends Article>>() {
          @Override
          public void onError(Throwable throwable) {
            if (append) {
              offset = previousOffset;
              pageSize = previousPageSize;
            } else {
              typeContent = new Result<>(throwable);
            }
            Timber.e(throwable, "Error loading all content with type %s", contentType.toString());

            showLoading(false, append); // Error state: hide spinner (Step 1b) & show the error (Step 1c).

            // The offline view is shown only for an IOException while no network is available. Any
            // other failure shows the message for the content type.
            if (throwable instanceof IOException && !networkMonitor.isNetworkAvailable()) {
              getView().showOfflineError();
            } else {
              getView().showError(errorMessageFor(contentType));
            }
            getView().setShowSortButton(false);
          }

          @Override
          public void onSuccess(List<? extends Article> articlesWithFeatured) {
            showLoading(false, append); // Content loaded, so turn off the spinner (Step 2).

            if (articlesWithFeatured != null && !articlesWithFeatured.isEmpty()) {
                /* More items exist if size > page size */
              boolean hasMore = articlesWithFeatured.size() > (pageSize);
              /* Set the "Order by" button to visible */
              getView().setShowSortButton(true);
              // Example: with pageSize 20, a 21-item response gives hasMore true and shows 20
              // items.
              if (append) {
                // Cache content
                typeContent = new Result<>(mergeContent(typeContent, articlesWithFeatured));
                // Show content
                int maxPageSize = Math.min(pageSize, articlesWithFeatured.size());
                // Up to pageSize items are shown, which drops the look-ahead item. Example: with
                // pageSize 10, an 11-item response shows 10.
                List<? extends Article> sublist = articlesWithFeatured.subList(0, maxPageSize);
                getView().showContentList(sublist, hasMore);
              } else {
                // If there is more, then we fetch 1 more thing, so subtract that, otherwise don't
                // change anything
                int maxPageSize = hasMore ? Math.max(0, articlesWithFeatured.size() - 1) : articlesWithFeatured.size();
                // Cache content
                typeContent = new Result<>(articlesWithFeatured);
                // Show content
                List<? extends Article> sublist = articlesWithFeatured.subList(0, maxPageSize);

                getView().showContent(getView().getTitleForType(ExternalContentPresenter.this.contentType), sublist, sortBy, hasMore, false);
              }
            } else if (append) {
              getView().showContentList(null, false);
            } else {
              getView().setShowSortButton(false);
              getView().showEmptyState();
            }
          }

        });
  }

  /**
   * The last old item is dropped as the earlier look-ahead item. newContent is kept whole, so its
   * own extra item is dropped by the next merge. Null or empty old content adds nothing.
   */
  private ArrayList<Article> mergeContent(Result<? extends List<? extends Article>> oldContent, List<? extends Article> newContent) {
    ArrayList<Article> combinedItems = new ArrayList<>();
    if (oldContent != null && oldContent.getValue() != null) {
      List<? extends Article> oldValue = oldContent.getValue();
      // If there was more than 1 item retrieved before, remove the last item since it's the item
      // that was fetched extra for paging purposes.
      combinedItems.addAll(oldValue.subList(0, Math.max(0, oldValue.size() - 1)));
    }
    combinedItems.addAll(newContent);
    return combinedItems;
  }

  /**
   * Appends toggle the pagination state; full loads toggle the main progress view.
   */
  private void showLoading(boolean showLoading, boolean append){
    if (append) {
      //Pagination is being loaded.
      getView().setPaginationEnabled(showLoading);
    } else {
      getView().showProgress(showLoading);
    }
  }


  public void loadTopic(Topic topic, ArticleType contentType, boolean useCache, SortOrder sortBy) {
    loadTopicContent(topic, contentType, useCache, sortBy, false);
  }

  /**
   * Loads the Articles/Videos for the View to display.
   *
   * @param topic The selected topic that we want to load content for.
   * @param contentType the selected content type that we want to load.
   * @param useCache Refresh if false. If true, use cache if we have valid data available.
   */
  public void loadTopicContent(final Topic topic, final ArticleType contentType,
      boolean useCache, SortOrder sortBy,
      final boolean append) {
    // topic must not be null, because the cache check below calls topic.equals.
    checkViewAttached();
    Single<? extends List<? extends Article>> observable;
    if (useCache && topic.equals(this.topic) && this.contentType == contentType
        && this.topicSortBy == sortBy && topicContent != null) {
      // reuse existing content
      observable = topicContent.toObservable();
    } else {
      // Loading state: remember the request and fetch the page (Step 1).
      this.topic = topic;
      this.contentType = contentType;
      this.topicSortBy = sortBy;
      showLoading(true, append);
      // A new topic list starts at the first page too, also after "more" was used.
      if (!append) {
        topicOffset = 0;
        topicPageSize = 20;
      }

      // topic.id is passed as the slug. The request asks for topicPageSize + 1 items at
      // topicOffset.
      observable = fetchNextPage(topic.id, contentType, sortBy).subscribeOn(Schedulers.io());
    }

    if (topicSubscription != null) {
      topicSubscription.unsubscribe();
    }

    if (!append) {
      topicContent = null;
    }

    topicSubscription = observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<List<? extends Article>>() {
          @Override
          public void onError(Throwable throwable) {
            if (append) {
              topicOffset = previousTopicOffset;
              topicPageSize = previousTopicPageSize;
            } else {
              topicContent = new Result<>(throwable);
            }
            Timber.e(throwable, "Error loading content with type %s", contentType.toString());

            showLoading(false, append); // Hide spinner & show error (Step 1).

            if (throwable instanceof IOException && !networkMonitor.isNetworkAvailable()) {
              getView().showOfflineError();
            } else {
              getView().showError(errorMessageFor(contentType));
            }

            getView().setShowSortButton(false);
          }

          @Override
          public void onSuccess(List<? extends Article> articles) {
            showLoading(false, append); // Success, so turn off spinner (Step 2).

            if (articles != null && !articles.isEmpty()) {
              /* More items exist if size > page size */
              boolean hasMore = articles.size() > (topicPageSize);
              /* Set the "Order by" button to visible */
              getView().setShowSortButton(true);
              if (append) {
                // Cache content
                topicContent = new Result<>(mergeContent(topicContent, articles));
                // Show it
                int maxPageSize = Math.min(topicPageSize, articles.size());
                getView().showContentList(articles.subList(0, maxPageSize), hasMore);
              } else {
                // Cache content
                topicContent = new Result<>(articles);
                // Show it
                // If there is more, then we fetch 1 more thing, so subtract that
                int maxPageSize =  hasMore ? Math.max(0, articles.size() - 1): articles.size();
                // The language option is offered only for language topics whose language is
                // supported.
                boolean supportsLanguage = topic.languageTopic
                    && LocaleUtils.isSupportedLanguage(topic.language);

                Topic localizedTopic = LanguageTopics.localizeLanguageTopic(topic);
                getView().showContent(localizedTopic.title, articles.subList(0, maxPageSize), sortBy, hasMore,
                    supportsLanguage);
              }
            } else if (append) {
              getView().showContentList(null, false);
            } else {
              // An empty result is cached as an empty list, so a later useCache load with the same
              // request reuses it instead of fetching.
              topicContent = new Result<>(Collections.<Article>emptyList());
              getView().setShowSortButton(false);
              getView().showEmptyState();
            }
          }
        });
  }

  /**
   * With a topic the cache is allowed, so choosing the current sort again reuses the loaded list.
   * Without a topic, paging restarts at offset 0 and a fresh fetch is forced.
   */
  public void changeSort(SortOrder newSort, Topic selectedTopic) {
    if (selectedTopic != null) {
      loadTopic(selectedTopic, contentType, true, newSort);
    } else {
      resetPaging();
      loadType(contentType, false, newSort);
    }
  }

  /**
   * Example: offset 0 with size 20 becomes offset 20 with size 10, then offset 30 with size 10.
   */
  private void advancePage(){
    previousTopicOffset = topicOffset;
    previousTopicPageSize = topicPageSize;
    topicOffset += topicPageSize;
    topicPageSize = 10;
  }

  private void resetPaging() {
    offset = 0;
    pageSize = 20;
  }

  /**
   * The same stepping as advancePage, applied to the type-wide paging: 0/20, then 20/10, then
   * 30/10.
   */
  private void nextPage() {
    previousOffset = offset;
    previousPageSize = pageSize;
    offset += pageSize;
    pageSize = 10;
  }

  public void observeConnectivity(final SortOrder sortBy) {
    checkViewAttached();
    // The value emitted by isSignedIn decides which options the sort dialog offers.
    connectivitySubscription = repository.isSignedIn().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override
      public void call(Boolean isConnected) {
        getView().showSortDialog(isConnected, sortBy);
      }
    });
  }

  /**
   * Reloads an article or video type and initially shows all content under this article or video
   * type.
   *
   * @param type The article type.
   */
  public void reloadType(final ArticleType type, SortOrder sortOrder) {
    getView().clearTopicSelection();
    loadType(type, false, sortOrder);
  }

  /**
   * VIDEO gets the video error message; every other type gets the posts message.
   */
  private int errorMessageFor(ArticleType contentType) {
    return (contentType == ArticleType.VIDEO) ? R.string.error_loading_videos : R.string.error_loading_posts;
  }

  private Single<? extends List<? extends Article>> fetchFirstPage(
      ArticleType selectedContentType, SortOrder sortBy) {
    String locale = LocaleUtils.getDefaultLanguage();
    Single<? extends List<? extends Article>> observable;
    // Only VIDEO and EXTERNAL are supported. Any other type throws here, before anything is
    // subscribed.
    switch (selectedContentType) {
      case VIDEO:
        observable = repository.getVideoFeed(locale, offset, pageSize + 1, sortBy);
        break;
      case EXTERNAL:
        observable = repository.getExternalList(locale, offset, pageSize + 1, sortBy);
        break;
      default:
        throw new RuntimeException("Unsupported content type: " + selectedContentType);
    }
    return observable;
  }

  private Single<? extends List<? extends Article>> fetchNextPage(String slug,
      ArticleType contentType, SortOrder sortBy) {
    String locale = LocaleUtils.getDefaultLanguage();
    Single<? extends List<? extends Article>> observable;
    switch (contentType) {
      case VIDEO:
        observable = repository.getVideoListRange(slug, locale, topicOffset, topicPageSize + 1, sortBy);
        break;
      case EXTERNAL:
        observable = repository.getArticleListRange(slug, locale, topicOffset, topicPageSize + 1, sortBy);
        break;
      default:
        throw new RuntimeException("Unsupported content type: " + contentType);
    }
    return observable;
  }
}
