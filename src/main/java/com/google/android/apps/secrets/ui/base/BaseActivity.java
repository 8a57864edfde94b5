/*
 * Base activity that keeps one dependency component per logical activity across configuration
 * changes and signs the user out when a cancel event arrives on the RxBus. onCreate picks or
 * restores an id, finds or builds the component in a static map, derives the ActivityComponent,
 * builds the sign-in client and injects rxBus; onResume listens on the bus and onPause stops. An
 * auth error is handled at once if the client is connected, deferred to onConnected while it is
 * connecting, and only logged otherwise; sign-out is followed by ClearUserDataService and a toast.
 */
package com.google.android.apps.secrets.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.data.DataModels;
import com.google.android.apps.secrets.data.service.ClearUserDataService;
import com.google.android.apps.secrets.component.ActivityComponent;
import com.google.android.apps.secrets.component.ConfigPersistentComponent;
import com.google.android.apps.secrets.component.SecretsComponent;
import com.google.android.apps.secrets.di.module.ActivityModule;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.helpers.SignInHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import rx.Subscription;

import timber.log.Timber;

/**
 * Base activity that keeps its {@link ConfigPersistentComponent} across configuration changes.
 */
public abstract class BaseActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so ids are unique only within one process.
     */
    private static final AtomicLong activityIdCounter = new AtomicLong(0);
    // Components kept across configuration changes, keyed by activity id
    private static final Map<Long, ConfigPersistentComponent> componentsById = new HashMap<>();

    /**
     * Key into componentsById, restored from saved state so a recreated activity finds the same
     * component.
     */
    private long activityId;
    /**
     * Set when an auth error arrives while the client is still connecting; consumed in
     * onConnected.
     */
    private boolean authErrorPending = false;
    private ActivityComponent component;
    private GoogleApiClient googleApiClient;
    private Subscription busSubscription;

    /**
     * Package-private so ActivityMembersInjector can assign it; null until component.inject runs
     * at the end of onCreate.
     */
    RxBus rxBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: a first launch takes id 0 and builds a new component; after a rotation the
        // saved id 0 is read back and that entry is reused.
        activityId = savedInstanceState != null ?
                savedInstanceState.getLong("KEY_ACTIVITY_ID") : activityIdCounter.getAndIncrement();

        ConfigPersistentComponent configPersistentComponent;
        if (!componentsById.containsKey(activityId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", activityId);
            configPersistentComponent = SecretsComponent.builder()
                    .initialize(SecretsApplication.get(this).getComponent())
                    .build();
            componentsById.put(activityId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", activityId);
            configPersistentComponent = componentsById.get(activityId);
        }
        component = configPersistentComponent.activityComponent(new ActivityModule(this));
        googleApiClient = SignInHelper.buildSignInClient(this, this);
        googleApiClient.registerConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this);
        // Injection must finish here, before onResume reads rxBus.
        component.inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only DataModels.Cancelled events are taken, and they are delivered on the main thread
        // where the client state and toast are used.
        busSubscription = rxBus.ofType(DataModels.Cancelled.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        handleAuthError((DataModels.Cancelled) o);
                    }

                    public void handleAuthError(DataModels.Cancelled t) {
                        // Cleared first so an earlier pending error is dropped unless the client
                        // is still connecting now.
                        authErrorPending = false;
                        if (googleApiClient.isConnecting()) {
                            authErrorPending = true;
                        } else if (googleApiClient.isConnected()) {
                            signOutOnAuthError();
                        } else {
                            Timber.w("GoogleApiClient was not ready on authentication error");
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, auth errors on the bus are not handled by this activity.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_ACTIVITY_ID", activityId);
    }

    @Override
    protected void onDestroy() {
        // On rotation the entry is kept for the recreated activity; on a real finish it is
        // removed.
        if (!isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", activityId);
            componentsById.remove(activityId);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public ActivityComponent getComponent() {
        return component;
    }

    protected void signOutOnAuthError() {
        Timber.w("AuthenticationError received!");
        // Data clearing and the toast run once sign-out reports a result, whatever its status.
        com.google.android.gms.auth.api.Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                startService(new Intent(BaseActivity.this, ClearUserDataService.class));
                Toast.makeText(BaseActivity.this,
                        R.string.authentication_error_sign_out_message,
                        Toast.LENGTH_LONG)
                        .show();
            }
        });
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Replays an auth error that arrived while connecting; the flag is reset after the
        // sign-out call is issued.
        if (authErrorPending) {
            signOutOnAuthError();
            authErrorPending = false;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // do nothing
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Timber.e("Play services client onConnectionFailed with error code %d and message %s",
                connectionResult.getErrorCode(), connectionResult.getErrorMessage());
        Toast.makeText(this, R.string.error_play_services_sign_in, Toast.LENGTH_SHORT).show();
    }

    public GoogleApiClient getGoogleApiClient() {
        return googleApiClient;
    }
}
