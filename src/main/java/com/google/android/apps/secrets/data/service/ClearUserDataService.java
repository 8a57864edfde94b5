/*
 * Wipes local user data in the background whenever it receives an intent; the intent's contents
 * are never read. onCreate injects the repository, and onHandleIntent runs clearLocalData on the
 * IntentService worker thread and only logs the outcome. The Subscription captured in onSubscribe
 * is the one that both a later intent and onDestroy cancel.
 */
package com.google.android.apps.secrets.data.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;

import timber.log.Timber;
import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * Clears all local user data. Used when signing out.
 */
public class ClearUserDataService extends IntentService {

    SecretsRepository repository;
    private Subscription subscription;

    public ClearUserDataService() {
        super("ClearUserDataService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must happen here, before any intent is handled, because onHandleIntent
        // dereferences repository.
        SecretsApplication.get(this).getComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // A subscription left from an earlier intent is cancelled before the next clear starts, so
        // at most one is tracked.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The immediate scheduler subscribes on the worker thread that called onHandleIntent
        // instead of handing off.
        repository.clearLocalData()
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new CompletableSubscriber() {
                    @Override public void onCompleted() {
                        Timber.i("User signed out correctly, data cleared");
                    }

                    @Override public void onError(Throwable error) {
                        Timber.e(error, "There was a problem signing out");
                    }

                    @Override public void onSubscribe(Subscription newSubscription) {
                        subscription = newSubscription;
                    }

                });
    }

    /**
     * Runs once the IntentService has handled its queued intents; whatever subscription is stored
     * is cancelled here.
     */
    @Override public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

}
