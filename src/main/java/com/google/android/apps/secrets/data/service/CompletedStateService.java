/*
 * Marks content as completed or not. createIntent packs the contentId and flag with the base
 * class's extra keys, and ContentStateService then calls updateState, which hands both to
 * repository.setCompleted. Success is only logged; a failure is logged and posted on the event bus
 * as a DataModels.TextFlag carrying the same contentId and flag.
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
 * Handles signaling all members of the domain we've changed the completed state.
 */
public class CompletedStateService extends ContentStateService {

    SecretsRepository repository;
    RxBus eventBus;

    public static Intent createIntent(final Context context, final String contentId, final boolean source) {
        final Intent intent = new Intent(context, CompletedStateService.class);
        putStateExtras(intent, contentId, source);
        return intent;
    }

    @Override public void onCreate() {
        super.onCreate();

        final SecretsApplication app = SecretsApplication.get(this);

        // Fields are injected here because Android calls onCreate before any onStartCommand, which
        // leads to updateState using repository.
        app.getComponent().inject(this);
    }



    @Override protected Completable updateState(String contentId, boolean source) {
       return repository.setCompleted(contentId, source);
    }

    @Override protected void onStateChanged(String contentId, boolean source) {
        Timber.i("Content completed state changed to completed=%s for contentId=%s", source, contentId);
    }

    @Override protected void onStateError(Throwable e, String contentId, boolean source) {
        Timber.e(e, "Error changing content completed state, contentId=%s completed=%s", contentId, source);
        // Example: a failed setCompleted("a1", true) posts TextFlag("a1", true), passing the
        // requested value back to bus listeners.
        eventBus.post(new DataModels.TextFlag(contentId, source));
    }
}
