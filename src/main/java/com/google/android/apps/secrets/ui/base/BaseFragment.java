/*
 * Keeps one ConfigPersistentComponent per logical fragment across configuration changes. onCreate
 * reads the saved id or takes a new one, reuses or builds the component in a static map, and
 * derives a FragmentComponent; onSaveInstanceState writes the id back and onDestroy drops the
 * entry unless the activity is changing configuration.
 */
package com.google.android.apps.secrets.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.android.apps.secrets.SecretsApplication;
import com.google.android.apps.secrets.component.ConfigPersistentComponent;
import com.google.android.apps.secrets.component.FragmentComponent;
import com.google.android.apps.secrets.component.SecretsComponent;
import com.google.android.apps.secrets.di.module.FragmentModule;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

public abstract class BaseFragment extends Fragment {

    /**
     * Separate from the activity counter and map, so equal activity and fragment ids never clash.
     */
    private static final AtomicLong fragmentIdCounter = new AtomicLong(0);
    // Components kept across configuration changes, keyed by fragment id
    private static final Map<Long, ConfigPersistentComponent> componentsById = new HashMap<>();

    private long fragmentId;
    private FragmentComponent component;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentId = savedInstanceState != null ?
                savedInstanceState.getLong("KEY_FRAGMENT_ID") :
                fragmentIdCounter.getAndIncrement();

        ConfigPersistentComponent configPersistentComponent;
        // Example: a new fragment gets id 3 and a fresh component; after rotation the restored id
        // 3 is found and its component reused.
        if (!componentsById.containsKey(fragmentId)) {
            Timber.i("Creating new ConfigPersistentComponent id=%d", fragmentId);
            configPersistentComponent = SecretsComponent.builder()
                    .initialize(SecretsApplication.get(getActivity()).getComponent())
                    .build();
            componentsById.put(fragmentId, configPersistentComponent);
        } else {
            Timber.i("Reusing ConfigPersistentComponent id=%d", fragmentId);
            configPersistentComponent = componentsById.get(fragmentId);
        }
        // The FragmentComponent is rebuilt with a new FragmentModule for each fragment instance,
        // while the parent component survives.
        component = configPersistentComponent.fragmentComponent(new FragmentModule(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one read in onCreate(Bundle).
        outState.putLong("KEY_FRAGMENT_ID", fragmentId);
    }

    @Override
    public void onDestroy() {
        // The entry is dropped unless getActivity() reports a configuration change, which keeps it for the
        // recreated fragment.
        if (!getActivity().isChangingConfigurations()) {
            Timber.i("Clearing ConfigPersistentComponent id=%d", fragmentId);
            componentsById.remove(fragmentId);
        }
        super.onDestroy();
    }

    public FragmentComponent getComponent() {
        return component;
    }
}
