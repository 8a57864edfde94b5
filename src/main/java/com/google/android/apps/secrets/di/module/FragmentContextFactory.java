/*
 * Dagger Factory for a Fragment's Context; get() returns the Fragment's host Activity via
 * FragmentModule, so calling it while the Fragment is detached, when getActivity returns null,
 * throws NullPointerException.
 */
package com.google.android.apps.secrets.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentContextFactory(FragmentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(FragmentModule module) {
    return new FragmentContextFactory(module);
  }
}
