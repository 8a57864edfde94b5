/*
 * Sets or clears the read state of content. createIntent uses the base class's extra keys, and
 * ContentStateService calls updateState, which hands the contentId and flag to repository.setRead.
 * Unlike the completed and dismissed services, success is also posted to the event bus, as a
 * DataModels.ContentRef, while a failure posts a DataModels.LinkRef; both carry the same contentId
 * and flag.
 */
package com.google.android.apps.secrets.data.service;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import timber.log.Timber;
import rx.Completable;

/**
 * Handles signaling all members of the domain we've changed the read state.
 */
public class ReadStateService extends ContentStateService {

    SecretsRepository repository;
    RxBus eventBus;

    public static Intent createIntent(final Context context, final String contentId, final boolean source) {
        final Intent intent = new Intent(context, ReadStateService.class);
        putStateExtras(intent, contentId, source);
        return intent;
    }

    @Override public void onCreate() {
        super.onCreate();

        final SecretsApplication app = SecretsApplication.get(this);

        // Injected in onCreate, which runs before any onStartCommand triggers updateState or
        // either hook.
        app.getComponent().inject(this);
    }



    @Override protected Completable updateState(String contentId, boolean source) {
       return repository.setRead(contentId, source);
    }

    @Override protected void onStateChanged(String contentId, boolean source) {
        Timber.i("Content read state changed to read=%s for contentId=%s", source, contentId);
        // Posted on the main thread, since the base class delivers results there.
        eventBus.post(new DataModels.ContentRef(contentId, source));
    }

    @Override protected void onStateError(Throwable e, String contentId, boolean source) {
        Timber.e(e, "Error changing content read state, contentId=%s read=%s", contentId, source);
        eventBus.post(new DataModels.LinkRef(contentId, source));
    }
}
