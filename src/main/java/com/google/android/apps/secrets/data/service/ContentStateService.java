/*
 * Base for services that apply one boolean state to a content item off the main thread. Callers
 * put a contentId and flag in the intent with putStateExtras. onStartCommand cancels any running
 * request for the same contentId, subscribes to the subclass's updateState on the io scheduler,
 * and delivers results on the main thread to the onStateChanged or onStateError hooks. Running
 * requests live in a map keyed by contentId; the service stops itself once no entry is still
 * subscribed, and onDestroy cancels whatever remains.
 */
package com.google.android.apps.secrets.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * Handles signaling all members of the domain we've changed a state of a content item
 * with a contentId and a boolean value.
 *
 * States are: read, completed and dismissed.
 */
public abstract class ContentStateService extends Service {

    public static final String EXTRA_CONTENT_ID = "com.google.android.apps.secrets.data.service.ContentStateService.EXTRA_CONTENT_ID";
    public static final String EXTRA_STATE_FLAG = "com.google.android.apps.secrets.data.service.ContentStateService.EXTRA_STATE_FLAG";

    /**
     * One subscription per contentId; created in onCreate, so it is only usable between onCreate
     * and onDestroy.
     */
    private Map<String, Subscription> subscriptions;
    /**
     * Runtime class name, so log lines show which subclass is running.
     */
    private final String tag = getClass().getSimpleName();

    public static void putStateExtras(Intent intent, String contentId, boolean source) {
        intent.putExtra(EXTRA_CONTENT_ID, contentId);
        intent.putExtra(EXTRA_STATE_FLAG, source);
    }


    @Override
    public void onCreate() {
        super.onCreate();

        subscriptions = new HashMap<>();

        Timber.i("%s starting service...", tag);
    }

    @Override public int onStartCommand(final Intent intent, final int flags, final int startId) {

        // An intent lacking either extra is rejected; START_NOT_STICKY keeps the system from
        // recreating the service just to deliver it again.
        if (!intent.hasExtra(EXTRA_CONTENT_ID) || !intent.hasExtra(EXTRA_STATE_FLAG)) {
            Timber.e("%s received onStartCommand without a contentId or state flag", tag);
            // Skipped while other contentIds still have work running; stopSelf(startId) also stops
            // only if no later start request has arrived.
            if (!hasActiveSubscriptions()) {
                stopSelf(startId);
            }

            return START_NOT_STICKY;
        }

        final String contentId = intent.getStringExtra(EXTRA_CONTENT_ID);
        // false is only a fallback, since the extra's presence was checked above.
        final boolean state = intent.getBooleanExtra(EXTRA_STATE_FLAG, false);

        Timber.i("%s content state change request received. contentId=%s state=%s",
                tag, contentId, state);

        // Example: two taps on item "a1" send true then false; the second start finds the first
        // subscription still active and cancels it, so only the later value's outcome reaches the
        // hooks.
        final Subscription sub = subscriptions.get(contentId);

        if (sub != null && !sub.isUnsubscribed()) {
            Timber.i("%s cancelling currently active state request for contentId=%s", tag, contentId);
            sub.unsubscribe();
        }

        updateState(contentId, state)
                .subscribeOn(rx.schedulers.Schedulers.io())
                // On the main thread, like onStartCommand: onSubscribe stores the entry before
                // this returns, and every callback reads the map on that one thread.
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {

                    @Override public void onCompleted() {
                        onStateChanged(contentId, state);
                        // The entry is dropped before the stop check so this finished request does
                        // not count as active; stopSelf() without an id stops even if newer starts
                        // came in, which is why the check is needed.
                        subscriptions.remove(contentId).unsubscribe();
                        if (!hasActiveSubscriptions()) {
                            stopSelf();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        onStateError(e, contentId, state);
                        subscriptions.remove(contentId).unsubscribe();
                        if (!hasActiveSubscriptions()) {
                            stopSelf();
                        }
                    }

                    @Override public void onSubscribe(Subscription sub) {
                        subscriptions.put(contentId, sub);
                    }
                });

        // START_REDELIVER_INTENT makes the system restart the service and deliver the last intent
        // again if the process is killed before it stops.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        unsubscribeAll();

        Timber.i("%s stopping service...", tag);

        super.onDestroy();
    }

    @Override public IBinder onBind(final Intent intent) {
        // Binding returns a plain Binder with no methods of its own.
        return new Binder();
    }

    //--- ACTIONS ---//


    protected abstract Completable updateState(String contentId, boolean source);

    /**
     * Hooks run on the main thread after a request ends; the defaults do nothing.
     */
    protected void onStateChanged(final String contentId, final boolean state) {}

    protected void onStateError(Throwable e, String contentId, boolean source) {}




    //--- HELPER METHODS ---//


    private void unsubscribeAll() {
        // Cancels every entry still running, then empties the map so no later check sees them.
        for (String key : subscriptions.keySet()) {
            final Subscription sub = subscriptions.get(key);
            if (sub != null && !sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
        subscriptions.clear();
    }

    private boolean hasActiveSubscriptions() {
        // True if any stored entry is still subscribed; finished entries were already removed by
        // the callbacks, and cancelled ones are skipped.
        for (String key : subscriptions.keySet()) {
            final Subscription sub = subscriptions.get(key);
            if (sub != null && !sub.isUnsubscribed()) {
                return true;
            }
        }
        return false;
    }

}
