/*
 * Supplies DeleteAccountPresenter instances for dependency injection. Each get call builds a new
 * presenter from the repository provider and then runs the members injector over it. create is a
 * static shorthand for the constructor.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeleteAccountPresenter_Factory
        implements Factory<DeleteAccountPresenter> {
    private final MembersInjector<DeleteAccountPresenter> membersInjector;

    private final Provider<SecretsRepository> dataManagerProvider;

    public DeleteAccountPresenter_Factory(
            MembersInjector<DeleteAccountPresenter> membersInjector,
            Provider<SecretsRepository> dataManagerProvider) {
        // These checks run only when Java assertions are enabled; otherwise the arguments are
        // stored as given.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DeleteAccountPresenter get() {
        // Returns a fresh presenter on every call, so any reuse has to come from whoever holds the
        // factory.
        return MembersInjectors.injectMembers(
                membersInjector, new DeleteAccountPresenter(dataManagerProvider.get()));
    }

    public static Factory<DeleteAccountPresenter> create(
            MembersInjector<DeleteAccountPresenter> membersInjector,
            Provider<SecretsRepository> dataManagerProvider) {
        return new DeleteAccountPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
