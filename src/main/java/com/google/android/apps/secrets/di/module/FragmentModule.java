/*
 * Wraps one support Fragment and supplies its current Activity as Context; the Activity is read at
 * each call, not captured.
 */
package com.google.android.apps.secrets.di.module;

import android.content.Context;
import android.support.v4.app.Fragment;

/** Dagger module that provides Fragment-bounded objects. */
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

  Context getContext() {
    return fragment.getActivity();
  }
}
