/*
 * Builds a new TopicCloudPresenter from the repository provider on each get call and runs the
 * members injector over it before returning it. create is a static shorthand for the constructor.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TopicCloudPresenter_Factory
        implements Factory<TopicCloudPresenter> {
    private final MembersInjector<TopicCloudPresenter> membersInjector;

    private final Provider<SecretsRepository> dataManagerProvider;

    public TopicCloudPresenter_Factory(
            MembersInjector<TopicCloudPresenter> membersInjector,
            Provider<SecretsRepository> dataManagerProvider) {
        // These checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    public TopicCloudPresenter get() {
        // The constructor runs first and member injection second, so injected members are set
        // after the repository is in place.
        return MembersInjectors.injectMembers(
                membersInjector, new TopicCloudPresenter(dataManagerProvider.get()));
    }

    public static Factory<TopicCloudPresenter> create(
            MembersInjector<TopicCloudPresenter> membersInjector,
            Provider<SecretsRepository> dataManagerProvider) {
        return new TopicCloudPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
