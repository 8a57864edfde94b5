package com.google.android.apps.secrets.ui.common;

import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.helpers.RxBus;

import rx.Subscription;

/**
 * Class used to subscribe to relevant events from the {@link RxBus}.
 * <p>
 * Any subscription set using the EventSubscriber should be unsubscribed when it is no longer needed
 * by invoking {@link #unsubscribe()}.
 */
public class EventSubscriber {

    private final RxBus eventBus;
    private Subscription subscription;

    public EventSubscriber(RxBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Invoking this method will subscribe to content, paused and failed events from the
     * {@code RxBus}.
     *
     * @param includeStale If {@code true}, stale events are passed to the {@code callback} too.
     * @param callback     {@link EventCallback} which will be provided each matching event from
     *                     the event bus.
     */
    public void subscribe(final boolean includeStale, final EventCallback callback) {
        // Calling subscribe again overwrites this reference, and unsubscribe() then reaches only
        // the latest subscription.
        subscription = eventBus.events()
                .filter(new rx.functions.Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object object) {
                        // Only these event types pass through; Stale passes only when includeStale
                        // is true.
                        return object instanceof DataModels.ContentPair
                                || object instanceof DataModels.Paused
                                || object instanceof DataModels.Failed
                                || (includeStale && object instanceof DataModels.Stale);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        callback.onEvent(event);
                    }
                });
    }

    public void unsubscribe() {
        // Safe to call before subscribe(), when there is no subscription yet.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public interface EventCallback {

        void onEvent(Object event);
    }
}
