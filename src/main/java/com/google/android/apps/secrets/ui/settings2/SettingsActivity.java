/*
 * Hosts the settings screen. It sets the layout, has the component inject fields such as
 * preferences, and turns on the up arrow when an action bar exists.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    AnalyticsHelper preferences;

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings2);
        // Injection runs after setContentView, so preferences is still null while the layout is
        // being inflated.
        getComponent().inject(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
