/*
 * Dagger Factory for the system JobScheduler; get() delegates to ApplicationModule, which looks up
 * JOB_SCHEDULER_SERVICE on the Application, and a null lookup result makes get() throw
 * NullPointerException.
 */
package com.google.android.apps.secrets.di.module;

import android.app.job.JobScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JobSchedulerFactory implements Factory<JobScheduler> {
  private final ApplicationModule module;

  public JobSchedulerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public JobScheduler get() {
    return Preconditions.checkNotNull(
        module.getJobScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<JobScheduler> create(ApplicationModule module) {
    return new JobSchedulerFactory(module);
  }
}
