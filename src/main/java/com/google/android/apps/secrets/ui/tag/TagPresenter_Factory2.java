/*
 * Generic injection factory for TagPresenter2: each get() constructs a new presenter from the
 * repository provider and runs member injection on it. The type parameter only carries the view
 * type through to the presenter, and create is a static shortcut for the constructor.
 */
package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class TagPresenter_Factory2<T extends TagView2> implements Factory<TagPresenter2<T>> {

  private final MembersInjector<TagPresenter2<T>> membersInjector;
  private final Provider<SecretsRepository> dataManagerProvider;

  public TagPresenter_Factory2(
      MembersInjector<TagPresenter2<T>> membersInjector,
      Provider<SecretsRepository> dataManagerProvider) {
    // These checks run only when assertions are enabled in the JVM.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TagPresenter2<T> get() {
    return MembersInjectors.injectMembers(membersInjector, new TagPresenter2<T>(
        dataManagerProvider.get()));
  }

  public static <T extends TagView2> Factory<TagPresenter2<T>> create(
      MembersInjector<TagPresenter2<T>> membersInjector,
      Provider<SecretsRepository> dataManagerProvider) {
    return new TagPresenter_Factory2<T>(membersInjector, dataManagerProvider);
  }
}
