/*
 * Drives the delete-account part of the terms and privacy screen. On attach it subscribes to the
 * repository's signed-in stream to show or hide the delete button. deleteAccount runs the
 * repository's account reset on an IO thread and reports progress, success or failure to the view
 * on the main thread. Both subscriptions are kept in fields so detachView can cancel them.
 * attachView must come before deleteAccount, which checks for an attached view.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import rx.CompletableSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Presenter for the terms and privacy view.
 */
public class DeleteAccountPresenter extends MvpPresenter<TermsAndPrivacyView> {

    /**
     * Filled in from onSubscribe, since this Completable subscription reaches the presenter
     * through the subscriber callback.
     */
    private Subscription deleteSubscription;
    /**
     * Set by attachView and cancelled by detachView; it is not reset to null afterwards.
     */
    private Subscription termsSubscription;
    private final SecretsRepository dataManager;

    public DeleteAccountPresenter(SecretsRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(TermsAndPrivacyView view) {
        super.attachView(view);
        // Subscribes only after the view is attached, because every emitted value is pushed
        // straight into getView().
        subscribeToTerms();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
        if (termsSubscription != null) {
            termsSubscription.unsubscribe();
        }
    }

    /**
     * Deletes the user's account.
     */
    public void deleteAccount() {
        checkViewAttached();

        // Cancels a delete that is still running, so only the newest reset reports to the view.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }
        // Progress is shown before the request starts, and both callbacks hide it again.
        getView().setProgressVisible(true);
        // subscribeOn runs the reset on the IO scheduler, and observeOn delivers the callbacks on
        // the main thread, where the view may be touched.
        dataManager.resetAccount()
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new CompletableSubscriber() {
                       @Override
                       public void onCompleted() {
                           getView().setProgressVisible(false);
                           getView().showDeleteSuccess();
                           // After a successful reset, the view is asked to revoke access and
                           // finish.
                           getView().revokeGoogleAccessAndFinish();
                       }

                       @Override
                       public void onError(Throwable e) {
                           getView().setProgressVisible(false);
                           getView().showDeleteError();
                           // Makes the delete button clickable again so the user can retry after a
                           // failure.
                           getView().setDeleteAccountClickable(true);
                           Timber.e(e, "Error deleting the user's account");
                       }

                       @Override
                       public void onSubscribe(Subscription subscription) {
                           deleteSubscription = subscription;
                       }
                   });
    }

    /**
     * Subscribes to the account state in order to set the delete account button visibility.
     */
    private void subscribeToTerms() {
        // There is no subscribeOn here, so the signed-in source is subscribed on the calling
        // thread; only delivery is moved to the main thread.
        termsSubscription = dataManager.isSignedIn()
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new Action1() {
                                           @Override
                                           public void call(Object o) {
                                               // The raw Action1 receives values as Object, so each
                                               // one is cast to Boolean: true shows the delete
                                               // button and false hides it.
                                               onTermsChanged((Boolean) o);
                                           }

                                           public void onTermsChanged(Boolean accepted) {
                                               getView().setDeleteAccountVisible(accepted);
                                           }
                                       });
    }
}
