/*
 * Keeps a content adapter's read and saved flags in step with events posted on the RxBus.
 * subscribe listens to the bus on the Android main thread. For each event naming an item the
 * adapter holds, it updates that item and notifies the adapter. Only one adapter is followed at a
 * time.
 */
package com.google.android.apps.secrets.ui.content;

import com.google.android.apps.secrets.data.DataModels.ContentRef;
import com.google.android.apps.secrets.data.DataModels.LabelFlag;
import com.google.android.apps.secrets.helpers.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ReadStateSubscriber {

    private final RxBus repository;
    private Subscription subscription;

    public ReadStateSubscriber(RxBus repository) {
        this.repository = repository;
    }

    public void subscribe(final ContentAdapter adapter) {
        // A new subscribe drops the previous subscription, so the earlier adapter stops receiving
        // updates.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = repository.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        // Other event types are ignored; ContentRef sets the read flag and
                        // LabelFlag the saved flag, each with its own adapter notification.
                        if (event instanceof ContentRef) {
                            ContentRef contentRef = (ContentRef) event;
                            int i = adapter.indexOfId(contentRef.name);
                            // A negative index means the adapter does not hold this item, so
                            // nothing is changed.
                            if (i >= 0) {
                                adapter.getItem(i).read = contentRef.enabled;
                                adapter.notifyReadStateChanged(i);
                            }
                        } else if (event instanceof LabelFlag) {
                            LabelFlag flag = (LabelFlag) event;
                            int i = adapter.indexOfId(flag.name);
                            if (i >= 0) {
                                adapter.getItem(i).saved = flag.enabled;
                                adapter.notifyActionsChanged(i);
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing if subscribe was never called.
     */
    public void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
