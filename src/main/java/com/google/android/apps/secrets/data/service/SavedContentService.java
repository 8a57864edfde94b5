/*
 * Saves content for offline use or removes it from saved, one intent at a time on an IntentService
 * worker thread. createIntent stores the contentId and a save flag, plus an optional notification
 * id; onStartCommand cancels that notification on the main thread before queuing the intent.
 * onHandleIntent validates the extras, cancels any still-running request for the same contentId,
 * then runs saveOffline or unsaveContent, which post LabelFlag on success and TitleFlag on
 * failure. Subscriptions are kept per contentId until onDestroy cancels and clears them.
 */
package com.google.android.apps.secrets.data.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.helpers.RxBus;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import rx.CompletableSubscriber;
import rx.SingleSubscriber;
import rx.Subscription;

/**
 * Handles the saving of articles and cancels subscription of previous requests.
 */
public class SavedContentService extends IntentService {

    public static final String EXTRA_CONTENT_ID = "com.google.android.apps.secrets.data.service.SavedContentService.EXTRA_CONTENT_ID";
    public static final String EXTRA_SAVE_FLAG = "com.google.android.apps.secrets.data.service.SavedContentService.EXTRA_SAVE_FLAG";
    public static final String EXTRA_NOTIF_ID = "com.google.android.apps.secrets.data.service.SavedContentService.EXTRA_NOTIF_ID";
    
    SecretsRepository repository;
    RxBus eventBus;
    NotificationManager notificationManager;
    /**
     * Keyed by contentId; an entry is replaced by a new request for the same id and only removed
     * by unsubscribeAll.
     */
    private Map<String, Subscription> subscriptions;

    public static Intent createIntent(Context context, String contentId, boolean save) {
        final Intent intent = new Intent(context, SavedContentService.class);

        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_SAVE_FLAG, save);

        return intent;
    }

    public static Intent createIntent(Context context, String contentId, boolean save,
                                      Integer notificationId) {
        final Intent intent = createIntent(context, contentId, save);

        // A null notificationId leaves the extra out, which onStartCommand reads as -1 and
        // ignores.
        if (notificationId != null) {
            intent.putExtra(EXTRA_NOTIF_ID, notificationId);
        }

        return intent;
    }

    public SavedContentService() {
        //Class name used for service's worker thread name
        super(SavedContentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final SecretsApplication app = SecretsApplication.get(this);

        app.getComponent().inject(this);
        // The map is created in onCreate, before onHandleIntent can reach it.
        subscriptions = new HashMap<>();

        Timber.i("Starting service...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread as each intent arrives, so the notification is dismissed at once
        // rather than after earlier queued intents. Any id of 0 or more is cancelled; -1 means
        // none was given.
        final int notificationId = intent.getIntExtra(EXTRA_NOTIF_ID, -1);

        if (notificationId > -1) {
            notificationManager.cancel(notificationId);
        }

        // The superclass queues the intent for onHandleIntent and chooses the start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override protected void onHandleIntent(Intent intent) {
        // Only the save flag's presence is checked, because its false default could not be told
        // apart from a missing flag.
        if (!intent.hasExtra(EXTRA_SAVE_FLAG)) {
            Timber.w("Saved state flag not found in intent. Nothing to do.");
            return;
        }

        final String contentId = intent.getStringExtra(EXTRA_CONTENT_ID);

        // A null contentId also drops the intent.
        if (contentId == null) {
            Timber.w("ContentId is present in the intent data.");
            return;
        }

        final boolean shouldBeSaved = intent.getBooleanExtra(EXTRA_SAVE_FLAG, false);

        Timber.i("%s offline request received | Content ID %s", shouldBeSaved ? "Save" : "Unsave", contentId);

        // Example: a save then an unsave of "x9" back to back cancels the save if it is still
        // subscribed when the unsave is handled.
        final Subscription sub = subscriptions.get(contentId);

        if (sub != null && !sub.isUnsubscribed()) {
            Timber.i("Cancelling previous subscription | Content ID %s", contentId);
            sub.unsubscribe();
        }

        if (shouldBeSaved) {
            saveOffline(contentId);
        } else {
            unsaveContent(contentId);
        }

    }

    @Override public void onDestroy() {
        Timber.i("Stopping service...");

        unsubscribeAll();

        super.onDestroy();
    }


    //--- PRIVATE HELPERS ---//


    private void saveOffline(final String contentId) {
        // The Subscription comes from subscribe's return value, so the map entry is written only
        // after subscribe returns, even if the work already finished by then.
        final Subscription sub = repository.getContentById(contentId)
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new SingleSubscriber<Article>() {
                    @Override public void onSuccess(Article article) {
                        Timber.d("Content successfully saved offline | Content ID %s", article.id);
                        // Success uses the id from the returned Article, while the error branch
                        // uses the requested contentId.
                        eventBus.post(new DataModels.LabelFlag(article.id, true));
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Error saving content offline");
                        eventBus.post(new DataModels.TitleFlag(contentId, true));
                    }
                });

        subscriptions.put(contentId, sub);
    }

    private void unsaveContent(final String contentId) {
        // Unlike saveOffline, the subscription is stored from onSubscribe, before the removal can
        // finish.
        repository.removeFromSaved(contentId)
                .subscribeOn(rx.schedulers.Schedulers.immediate())
                .subscribe(new CompletableSubscriber() {
                    @Override public void onCompleted() {
                        Timber.d("Content successfully unsaved | Content ID %s", contentId);
                        eventBus.post(new DataModels.LabelFlag(contentId, false));
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "Error unsaving content");
                        eventBus.post(new DataModels.TitleFlag(contentId, false));
                    }

                    @Override public void onSubscribe(Subscription sub) {
                        subscriptions.put(contentId, sub);
                    }
                });
    }

    /**
     * Cancels each entry still running and empties the map; called from onDestroy.
     */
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
