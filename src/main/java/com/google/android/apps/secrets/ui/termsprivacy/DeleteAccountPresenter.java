package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.ui.base.MvpPresenter;

import rx.Subscription;
import rx.c_2;

/**
 * Presenter for the terms and privacy view.
 */
public class DeleteAccountPresenter extends MvpPresenter<TermsAndPrivacyView> {

    /**
     * Held so a newer delete request or detachView can cancel the pending one.
     */
    private Subscription deleteSubscription;
    /**
     * Set on every attachView and cancelled in detachView.
     */
    private Subscription termsSubscription;
    private final SecretsRepository dataManager;

    public DeleteAccountPresenter(SecretsRepository dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(TermsAndPrivacyView view) {
        super.attachView(view);
        // The sign-in subscription starts on every attach, so the delete button's visibility
        // follows the account state while a view is attached.
        subscribeToTerms();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Either subscription may still be null if the view detaches before it was started.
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

        // Cancels an earlier delete request so a repeat tap leaves only one set of callbacks able
        // to update the view.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
            deleteSubscription = null;
        }
        getView().setProgressVisible(true);
        dataManager.resetAccount()
                   .b(rx.f.a_2.b())
                   .a(rx.a.b.a_2.a())
                   .b(new c_2() {
                       @Override
                       public void a() {
                           // Progress is hidden before the success message and the access
                           // revocation that ends the screen.
                           getView().setProgressVisible(false);
                           getView().showDeleteSuccess();
                           getView().revokeGoogleAccessAndFinish();
                       }

                       @Override
                       public void a(Throwable e) {
                           getView().setProgressVisible(false);
                           getView().showDeleteError();
                           // The button is made clickable again only on failure, so the user can
                           // retry.
                           getView().setDeleteAccountClickable(true);
                           b.a.a_2.b(e, "Error deleting the user's account");
                       }

                       @Override
                       public void a(Subscription subscription) {
                           deleteSubscription = subscription;
                       }
                   });
    }

    /**
     * Subscribes to the account state in order to set the delete account button visibility.
     */
    private void subscribeToTerms() {
        termsSubscription = dataManager.isSignedIn()
                                       .a(rx.a.b.a_2.a())
                                       .a(new rx.c.b_2() {
                                           @Override
                                           public void call(Object o) {
                                               onTermsChanged((Boolean) o);
                                           }

                                           // The delete option is visible only while the signed-in
                                           // value is true.
                                           public void onTermsChanged(Boolean accepted) {
                                               getView().setDeleteAccountVisible(accepted);
                                           }
                                       });
    }
}
