/*
 * Builds SettingsPresenter instances for Dagger. Each get() call takes a repository and a bus from
 * their providers, constructs a new presenter with them, then passes it through the members
 * injector. The static create method is the entry point that wraps the constructor.
 */
package com.google.android.apps.secrets.ui.settings;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory {

    private final MembersInjector<SettingsPresenter> membersInjector;
    private final Provider<SecretsRepository> dataManagerProvider;
    private final Provider<RxBus> preferencesProvider;

    public SettingsPresenter_Factory(MembersInjector<SettingsPresenter> membersInjector,
                                     Provider<SecretsRepository> dataManagerProvider,
                                     Provider<RxBus> preferencesProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null argument is
        // stored and fails later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SettingsPresenter get() {
        // injectMembers runs field injection on the freshly built presenter and returns that same
        // instance.
        return MembersInjectors.injectMembers(
                membersInjector,
                new SettingsPresenter(
                        dataManagerProvider.get(),
                        preferencesProvider.get()
                )
        );
    }

    public static Factory<SettingsPresenter> create(
            MembersInjector<SettingsPresenter> membersInjector,
            Provider<SecretsRepository> dataManagerProvider,
            Provider<RxBus> preferencesProvider) {
        return new SettingsPresenter_Factory(membersInjector, dataManagerProvider, preferencesProvider);
    }

}
