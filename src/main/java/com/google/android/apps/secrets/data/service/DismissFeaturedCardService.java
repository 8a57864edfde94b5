/*
 * Deletes a featured card's content in the background. createIntent places the Card in the intent
 * as an extra. Each intent is handled on the IntentService worker thread, where any still-running
 * deletion for the same card id is cancelled before repository.deleteContent is subscribed.
 * Outcomes are only logged, and onDestroy cancels every stored subscription.
 */
package com.google.android.apps.secrets.data.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.cards.Card;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * Dismisses a featured {@link com.google.android.apps.secrets.data.cards.Card}.
 */
public class DismissFeaturedCardService extends IntentService {

    public static final String EXTRA_CARD = "EXTRA_CARD";

    SecretsRepository repository;
    /**
     * Keyed by card id; entries are added in onSubscribe and only cleared by unsubscribeAll.
     */
    private Map<String, Subscription> subscriptions;

    public static Intent createIntent(Context context, Card card) {
        final Intent intent = new Intent(context, DismissFeaturedCardService.class);
        intent.putExtra(EXTRA_CARD, card);
        return intent;
    }

    public DismissFeaturedCardService() {
        super("DismissFeaturedCardService");
    }

    @Override public void onCreate() {
        super.onCreate();

        subscriptions = new HashMap<>();

        final SecretsApplication app = SecretsApplication.get(this);

        // Injection runs after the map is created and before any intent reaches onHandleIntent,
        // which uses both.
        app.getComponent().inject(this);

        Timber.i("Starting service...");
    }

    @Override protected void onHandleIntent(Intent intent) {
        final Card card = intent.getParcelableExtra(EXTRA_CARD);

        // A missing card leaves nothing to delete, so the intent is dropped with a warning.
        if (card == null) {
            Timber.w("No card to dismiss");
            return;
        }

        // Example: dismissing card "c7" twice cancels the first deletion if it has not finished by
        // the time the second intent is handled.
        final Subscription sub = subscriptions.get(card.id);

        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }

        // The immediate scheduler keeps the subscription on the current worker thread.
        repository.deleteContent(card)
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new CompletableSubscriber() {
                    @Override public void onCompleted() {
                        Timber.i("Featured card dismissed correctly.");
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Error dismissing featured card.");
                    }

                    @Override public void onSubscribe(Subscription subscription) {
                        subscriptions.put(card.id, subscription);
                    }

                });

    }

    @Override public void onDestroy() {
        // Runs when the IntentService has no more intents; anything still subscribed is cancelled
        // here.
        unsubscribeAll();

        Timber.i("Stopping service...");

        super.onDestroy();
    }


    //--- HELPER METHODS ---//


    private void unsubscribeAll() {
        for (String key : subscriptions.keySet()) {
            final Subscription sub = subscriptions.get(key);
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        subscriptions.clear();
    }
}
