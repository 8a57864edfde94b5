/*
 * Sends a rating for a content item from a started service. createIntent stores the contentId and
 * an int rating; onStartCommand validates them, cancels the tracked request if it is for the same
 * content, and subscribes to repository.rateContent on the io scheduler. Each request stops the
 * service with its own startId when it finishes, and failures also post a DataModels.Empty event.
 * The last Subscription is held in one field and cancelled in onDestroy.
 */
package com.google.android.apps.secrets.data.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import timber.log.Timber;
import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * Abstracts the asynchronous call to rate an article.
 */
public class RateContentService extends Service {

    public static final String EXTRA_CONTENT_ID = "com.google.android.apps.secrets.data.service.RateContentService.EXTRA_CONTENT_ID";
    public static final String EXTRA_RATING = "com.google.android.apps.secrets.data.service.RateContentService.EXTRA_RATING";

    SecretsRepository repository;
    RxBus eventBus;
    /**
     * Set in onSubscribe for the most recent request only; ratedContentId names the content it
     * belongs to.
     */
    private Subscription subscription;
    private String ratedContentId;

    public static Intent createIntent(Context context, String contentId, int ratingId) {
        final Intent intent = new Intent(context, RateContentService.class);
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_RATING, ratingId);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final SecretsApplication app = SecretsApplication.get(this);

        app.getComponent().inject(this);
    }

    @Override public int onStartCommand(final Intent intent, int flags, final int startId) {
        Timber.i("Starting rating service.");

        final String contentId;
        final int rating;

        contentId = intent.getStringExtra(EXTRA_CONTENT_ID);
        // -1 marks a missing rating, so a rating whose value is -1 cannot be sent.
        rating = intent.getIntExtra(EXTRA_RATING, -1);

        // A missing id or rating throws out of onStartCommand instead of returning a start mode.
        if (contentId == null || rating == -1) {
            throw new IllegalArgumentException("Content rating requires an id and rating value");
        }

        // Only the last rating request is tracked. A new rating of the same content cancels it, and
        // one of other content lets it finish.
        if (subscription != null && contentId.equals(ratedContentId)) {
            subscription.unsubscribe();
        }
        ratedContentId = contentId;

        // No observeOn is applied, so the callbacks below are not moved to the main thread.
        repository.rateContent(contentId, rating).subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new CompletableSubscriber() {
                    @Override public void onCompleted() {
                        Timber.i("Content rated successfully.");

                        // stopSelf(startId) stops the service only if this is the latest start;
                        // e.g. with requests 1 and 2 running, finishing 1 first leaves the service
                        // up until 2 finishes.
                        stopSelf(startId);
                    }

                    @Override public void onError(Throwable e) {
                        stopSelf(startId);
                        Timber.e(e, "There was an error rating the article");
                        // Listeners learn of the failure only through this event, which carries no
                        // contentId.
                        eventBus.post(new DataModels.Empty());
                    }

                    @Override public void onSubscribe(Subscription sub) {
                        subscription = sub;
                    }
                });

        // START_REDELIVER_INTENT has the system restart the service and deliver an unfinished
        // intent again if the process is killed.
        return START_REDELIVER_INTENT;
    }

    @Override public IBinder onBind(Intent intent) {
        // Null tells the system that binding offers no interface.
        return null;
    }

    @Override public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

}
