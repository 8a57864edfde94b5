/*
 * Creates the per-screen activity and fragment components from their modules, and survives
 * configuration changes so those components can be remade.
 */
package com.google.android.apps.secrets.component;

import com.google.android.apps.secrets.di.module.ActivityModule;
import com.google.android.apps.secrets.di.module.FragmentModule;

/**
 * A component that outlives configuration changes; it makes the per-screen components.
 */
public interface ConfigPersistentComponent {

  /**
   * Each call with a new ActivityModule gives a new ActivityComponent.
   */
  ActivityComponent activityComponent(ActivityModule activityModule);

  FragmentComponent fragmentComponent(FragmentModule fragmentModule);
}
