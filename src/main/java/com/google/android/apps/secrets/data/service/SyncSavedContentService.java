/*
 * JobScheduler job that syncs all saved content through the repository. createJobInfo builds the
 * job; onStartJob cancels any earlier sync, subscribes to repository.syncSavedContent on the io
 * scheduler and returns true so the job stays active until a callback calls jobFinished. The event
 * bus receives Idle when the sync is subscribed, then Result on completion or Result with the
 * error on failure. The single stored Subscription is cancelled by onStopJob and onDestroy.
 */
package com.google.android.apps.secrets.data.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.RxBus;

import timber.log.Timber;
import rx.CompletableSubscriber;
import rx.Subscription;

/**
 * Background job that syncs all saved content.
 */
public class SyncSavedContentService extends JobService {

    SecretsRepository repository;
    RxBus eventBus;
    private Subscription subscription;

    public static JobInfo createJobInfo(Context context, Integer deadlineInMs) {
        final ComponentName componentName = new ComponentName(context.getPackageName(),
                SyncSavedContentService.class.getName());

        // The job id is fixed, so scheduling this JobInfo again replaces any pending job with the
        // same id; a network connection of any type is required.
        JobInfo.Builder builder = new JobInfo.Builder(1721,
                componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

        // Without a deadline the job waits for its network constraint; with one, it runs within
        // that many milliseconds even if the constraint is unmet.
        if (deadlineInMs != null) {
            builder.setOverrideDeadline(deadlineInMs);
        }

        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final SecretsApplication app = SecretsApplication.get(this);

        app.getComponent().inject(this);
    }

    @Override public boolean onStartJob(final JobParameters params) {
        Timber.i("Starting saved content sync...");

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Captured before subscribing for the log line; e.g. a sync ending 1,500 ms later logs
        // 1500.
        final long startTime = System.currentTimeMillis();

        repository.syncSavedContent()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new CompletableSubscriber() {
                    @Override public void onCompleted() {
                        Timber.i("Sync successful in %d milliseconds!", (System.currentTimeMillis() - startTime));
                        eventBus.post(new DataModels.Result());
                        // false reports success and asks for no reschedule.
                        jobFinished(params, false);
                    }

                    @Override public void onError(Throwable e) {
                        Timber.w(e, "Error syncing saved content");
                        eventBus.post(new DataModels.Result(e));
                        // true asks JobScheduler to reschedule the job under its backoff policy.
                        jobFinished(params, true);
                    }

                    @Override public void onSubscribe(Subscription sub) {
                        subscription = sub;
                        // Idle is posted as soon as the sync is subscribed, before it finishes.
                        eventBus.post(new DataModels.Idle());
                    }
                });

        return true;
    }

    @Override public boolean onStopJob(JobParameters params) {
        Timber.i("Cancelling sync saved content job");
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // true asks the system to reschedule the stopped job.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Timber.i("Destroying sync saved content service");

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
