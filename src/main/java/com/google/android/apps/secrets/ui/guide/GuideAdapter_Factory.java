/*
 * Supplies GuideAdapter instances. Each get builds a fresh adapter with the no-argument
 * constructor and runs the held members injector over it before returning it.
 */
package com.google.android.apps.secrets.ui.guide;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GuideAdapter_Factory implements Factory<GuideAdapter> {
  private final MembersInjector<GuideAdapter> membersInjector;

  @Override
  public GuideAdapter get() {
    return newGuideAdapter();
  }

  public GuideAdapter_Factory(MembersInjector<GuideAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public GuideAdapter newGuideAdapter() {
    return MembersInjectors.injectMembers(
        membersInjector, new GuideAdapter());
  }

  /**
   * Static entry point that wraps a members injector in a new factory.
   */
  public static Factory<GuideAdapter> create(MembersInjector<GuideAdapter> membersInjector) {
    return new GuideAdapter_Factory(membersInjector);
  }
}
