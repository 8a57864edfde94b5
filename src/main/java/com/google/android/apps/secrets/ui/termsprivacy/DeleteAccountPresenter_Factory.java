package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.data.SecretsRepository;

/**
 * Builds a presenter from the repository provider, then passes it through the members injector
 * before returning it.
 */
public final class DeleteAccountPresenter_Factory
        implements a.a.b_2 {
    private final a.a_2<DeleteAccountPresenter> membersInjector;

    private final javax.a.a_2<SecretsRepository> dataManagerProvider;

    @Override
    public Object b() {
        return get();
    }

    public DeleteAccountPresenter_Factory(
            a.a_2<DeleteAccountPresenter> membersInjector,
            javax.a.a_2<SecretsRepository> dataManagerProvider) {
        // Assertions run only when enabled; otherwise a null argument surfaces later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Each call creates a new presenter with a fresh repository value from the provider.
     */
    public DeleteAccountPresenter get() {
        return a.a.c.a(
                membersInjector, new DeleteAccountPresenter(dataManagerProvider.b()));
    }

    public static a.a.b_2<DeleteAccountPresenter> create(
            a.a_2<DeleteAccountPresenter> membersInjector,
            javax.a.a_2<SecretsRepository> dataManagerProvider) {
        return new DeleteAccountPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
