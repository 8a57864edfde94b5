/*
 * Loads the saved article list for a SavedView and keeps it in step with a background sync of
 * saved content. attachView wires three inputs: connectivity events trigger reload, bus events
 * mark a sync as started or finished or close the screen, and the sync service's running state
 * seeds the syncing flag. loadContent either replays the last cached result or fetches from the
 * repository on the io scheduler, then renders on the main thread. While syncing is true, a
 * successful load keeps the loading indicator and snackbar up instead of showing an empty view.
 * detachView releases every subscription that attachView and loadContent opened.
 */
package com.google.android.apps.secrets.ui.saved;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.ArticleList;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.ServiceChecker;
import com.google.android.apps.secrets.ui.base.MvpPresenter;
import com.google.android.apps.secrets.ui.common.EventSubscriber;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class SavedPresenter extends MvpPresenter<SavedView> {

  private final SecretsRepository repository;
  private final EventSubscriber connectivity;
  private final RxBus eventBus;
  private final ServiceChecker serviceHelper;

  /**
   * Holds the outcome of the last finished load, success or error, so that loadContent(true, ...)
   * can replay it without a new fetch; it is null while a load is in flight.
   */
  private Result<ArticleList> cachedResult;

  private Subscription loadSubscription;
  private Subscription eventSubscription;
  private Subscription syncSubscription;

  /**
   * True between a sync-start bus event and its finish event; it changes how a successful load is
   * rendered.
   */
  private boolean syncing = false;
  private SortOrder sortOrder;

  public SavedPresenter(SecretsRepository repository, EventSubscriber connectivity, RxBus eventBus,
      ServiceChecker serviceChecker) {
    this.repository = repository;
    this.connectivity = connectivity;
    this.eventBus = eventBus;
    this.serviceHelper = serviceChecker;
  }

  @Override
  public void attachView(SavedView view) {
    super.attachView(view);

    // Every connectivity event triggers a fresh fetch with the current sort order.
    connectivity.subscribe(false, new EventSubscriber.EventCallback() {
      @Override
      public void onEvent(Object event) {
        reload();
      }
    });

    // Check whether the sync service is still running
    syncing = serviceHelper.isServiceRunning(SyncSavedContentService.class);

    // Events are delivered on the main thread because each branch touches the view.
    eventSubscription = eventBus.events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object event) {
            if (event instanceof DataModels.Result) {
              onSyncFinished(((DataModels.Result) event).isSuccess());

            } else if (event instanceof DataModels.Idle) {
              onSyncStarted();

            } else if (event instanceof DataModels.Paused) {
              Timber.i("UserSignedOut event received");
              getView().closeScreen();
            }
          }
        });
  }

  @Override
  public void detachView() {
    super.detachView();
    connectivity.unsubscribe();

    if (eventSubscription != null) {
      eventSubscription.unsubscribe();
    }

    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
    }

    if (syncSubscription != null) {
      syncSubscription.unsubscribe();
    }
  }

  /**
   * With showPreviousResult true and a cached result present, the cache is replayed: the sort
   * order is left as is and no loading indicator is shown. Otherwise the sort order is stored, the
   * repository is queried on the io scheduler, and loading is shown.
   */
  public void loadContent(boolean showPreviousResult, SortOrder sortOrder) {
    checkViewAttached();

    Single<ArticleList> request;
    if (showPreviousResult && cachedResult != null) {
      request = cachedResult.toObservable();
    } else {
      this.sortOrder = sortOrder;
      request = repository.getSavedContent().subscribeOn(Schedulers.io());
      getView().showLoading();
    }

    // Only one load runs at a time, so a pending one is dropped before the new one starts.
    if (loadSubscription != null) {
      loadSubscription.unsubscribe();
    }

    // The cache is cleared so that a replay happens at most once until this load finishes and
    // stores a new result.
    cachedResult = null;

    loadSubscription = request
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<ArticleList>() {
          @Override
          public void onError(Throwable e) {
            // Stored errors are replayed too, so a later cached load shows the error view again.
            cachedResult = new Result<>(e);
            Timber.e(e, "Error loading 'Saved' content");
            getView().showErrorView();
            getView().hideLoading();
            getView().setSortVisible(false);
          }

          @Override
          public void onSuccess(ArticleList articleList) {
            cachedResult = new Result<>(articleList);

            // While a sync runs, the loading state is kept. For example, if the list comes back
            // empty with syncing true, no empty view appears; the finish event then reloads and
            // shows the synced content.
            if (syncing) {
              getView().showSyncingSnackbar(true);
            } else {
              getView().hideLoading();
            }

            // A null list is treated like an empty one.
            if (articleList == null || articleList.content.isEmpty()) {
              if (!syncing) {
                getView().showEmptyView();
                getView().setSortVisible(false);
              }
            } else {
              getView().showArticles(articleList.content);
              getView().setSortVisible(true);
            }
          }
        });
  }

  public void reload() {
    loadContent(false, sortOrder);
  }

  /**
   * Always fetches fresh content, ignoring any cached result.
   */
  public void loadWithSort(SortOrder sortOrder) {
    this.sortOrder = sortOrder;
    loadContent(false, sortOrder);
  }

  public void observeConnectivity() {
    // Each value emitted by isSignedIn is cast to Boolean and passed to the sort dialog as the
    // connected flag, along with the current sort order.
    syncSubscription = repository.isSignedIn()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object event) {
            onConnectivityChanged((Boolean) event);
          }

          public void onConnectivityChanged(Boolean isConnected) {
            getView().showSortDialog(isConnected, sortOrder);
          }
        });
  }

  private void onSyncStarted() {
    syncing = true;
    getView().showLoading();
    getView().showSyncingSnackbar(true);
  }

  /**
   * A successful sync triggers a fresh load; a failed one only clears loading and reports the
   * error.
   */
  private void onSyncFinished(boolean successful) {
    syncing = false;
    getView().showSyncingSnackbar(false);

    if (successful) {
      loadContent(false, sortOrder);
    } else {
      getView().hideLoading();
      getView().showSyncError();
    }
  }
}
