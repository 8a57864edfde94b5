/*
 * Dagger factory that builds a BestPracticeGuideAdapter. Each get() call constructs a new adapter
 * with its no-argument constructor, runs the held members injector on it and returns the result.
 */
package com.google.android.apps.secrets.ui.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BestPracticeGuideAdapterFactory implements Factory<BestPracticeGuideAdapter> {
  private final MembersInjector<BestPracticeGuideAdapter> adapterProvider;

  public BestPracticeGuideAdapterFactory(MembersInjector<BestPracticeGuideAdapter> adapterProvider) {  
    // The assert only runs when assertions are enabled; without them a null injector is stored.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public BestPracticeGuideAdapter get() {  
    return MembersInjectors.injectMembers(adapterProvider, new BestPracticeGuideAdapter());
  }

  public static Factory<BestPracticeGuideAdapter> create(MembersInjector<BestPracticeGuideAdapter> adapterProvider) {  
    return new BestPracticeGuideAdapterFactory(adapterProvider);
  }
}
