/*
 * Keeps an offline screen's Saved button and message in line with sign-in state, which comes from
 * two sources: the repository's isSignedIn stream and events on the shared bus. attachView opens a
 * subscription to each and delivers results on the main thread, so the callbacks may touch the
 * view, and detachView cancels both. Both sources end in the same two helpers.
 */
package com.google.android.apps.secrets.ui.offline;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>Presenter for {@link OfflineView}
 *
 * <p>Listens to signed-in state changes and let view know how to change UI.
 */
public class OfflinePresenter extends MvpPresenter<OfflineMvpView> {
  private final SecretsRepository mAccountManager;

  /**
   * Null until attachView runs; kept so detachView can cancel it.
   */
  private Subscription mAuthSubscription;

  private final RxBus mEventBus;
  private Subscription mEventSubscription;

  public OfflinePresenter(SecretsRepository accountManager, RxBus eventBus) {
    mAccountManager = accountManager;
    mEventBus = eventBus;
  }

  @Override
  public void attachView(final OfflineMvpView view) {
    super.attachView(view);

    // The sign-in query runs on the io scheduler and its result arrives on the main thread,
    // because the helpers change views.
    mAuthSubscription = mAccountManager.isSignedIn()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override
          public void call(Boolean signedIn) {
            if (signedIn) {
              showSignedIn();
            } else {
              showSignedOut();
            }
          }
        });

    mEventSubscription = mEventBus.events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override
          public void call(Object event) {
            // A ContentPair event counts as signed in and a Paused event as signed out; any other
            // event is ignored.
            if (event instanceof DataModels.ContentPair) {
              showSignedIn();
            } else if (event instanceof DataModels.Paused) {
              showSignedOut();
            }
          }
        });
  }

  @Override
  public void detachView() {
    super.detachView();

    if (mAuthSubscription != null) {
      mAuthSubscription.unsubscribe();
    }

    if (mEventSubscription != null) {
      mEventSubscription.unsubscribe();
    }
  }

  /**
   * Button and message always change together, so they cannot show different states.
   */
  private void showSignedIn() {
    getView().setSavedButtonVisible(true);
    getView().showSignedInMessage();
  }

  private void showSignedOut() {
    getView().setSavedButtonVisible(false);
    getView().showSignedOutMessage();
  }
}
