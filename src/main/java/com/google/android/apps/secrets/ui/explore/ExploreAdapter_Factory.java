/*
 * Builds an ExploreAdapter with its no-argument constructor and then passes it through the
 * supplied members injector before handing it out.
 */
package com.google.android.apps.secrets.ui.explore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExploreAdapter_Factory implements Factory<ExploreAdapter> {
  private final MembersInjector<ExploreAdapter> membersInjector;

  public ExploreAdapter_Factory(MembersInjector<ExploreAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ExploreAdapter get() {
    // Each get() call returns a new adapter, so callers do not share one instance through this
    // factory.
    return MembersInjectors.injectMembers(membersInjector, new ExploreAdapter());
  }

  public static Factory<ExploreAdapter> create(MembersInjector<ExploreAdapter> membersInjector) {
    return new ExploreAdapter_Factory(membersInjector);
  }
}
