/*
 * Hosts the personalization screen as a single fragment-container layout, injecting an analytics
 * tracker from the base activity's component after the layout is set. Callers build the launch
 * intent through the static factory, and each back press is reported to the tracker after the
 * default handling runs.
 */
package com.google.android.apps.secrets.ui.personalization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.util.AnalyticsTracker;

public class PersonalizationActivity extends BaseActivity {

  @Inject AnalyticsTracker tracker;

  public static Intent createIntent(Context context) {
    return new Intent(context, PersonalizationActivity.class);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment_container);
    getComponent().inject(this);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Runs after super, so the event is recorded even when the default handling finishes the
    // activity.
    tracker.trackBackPressed();
  }
}
