/*
 * Shows six notification switches and forwards each user toggle to NotificationsPresenter, which
 * calls back through the NotificationsView methods to set switch states, loading state, errors and
 * the offline panel. Listeners are removed whenever the code sets switches itself, so only user
 * taps reach onCheckedChanged and the save path. The master switch and the five detail switches
 * are kept consistent. Turning the master off clears every detail, and turning any detail on turns
 * the master on.
 */
package com.google.android.apps.secrets.ui.notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DialogUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;

public class NotificationsActivity extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, NotificationsView {

    // Instance Variables

    @BindView(R.id.error_container)
    ViewGroup mErrorContainer;
    @BindView(R.id.card_switches)
    CardView mCardSwitches;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.switch_all)
    SwitchCompat mSwitchAll;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.switch_announcements)
    SwitchCompat mSwitchAnnouncements;
    @BindView(R.id.switch_latest_best_practices)
    SwitchCompat mSwitchLatestBestPractices;
    @BindView(R.id.switch_latest_posts)
    SwitchCompat mSwitchLatestPosts;
    @BindView(R.id.switch_latest_videos)
    SwitchCompat mSwitchLatestVideos;
    @BindView(R.id.switch_added_to_home)
    SwitchCompat mSwitchAddedToHome;

    /**
     * Package-private so the members injector can assign them directly.
     */
    NotificationsPresenter presenter;
    NetworkChecker connectivity;

    /**
     * Provide an intent to launch this activity
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the steps that follow use presenter.
        getComponent().inject(this);
        setContentView(R.layout.activity_notifications);
        ButterKnife.bind(this);
        // Must follow bind: attachView may call showOfflineView at once, and that uses the bound
        // containers.
        presenter.attachView(this);
        presenter.loadSettings();

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setListenersEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching cancels any pending load or save, so neither calls back into the destroyed
        // activity.
        presenter.detachView();
    }

    // NotificationsView Implementation

    @Override
    public void showNotificationSettings(boolean all, boolean announcement, boolean bestPractices,
                                         boolean posts, boolean videos, boolean addedToHome) {
        // Listeners are off while the states are set, so these changes do not call saveSettings
        // and send the loaded values straight back.
        setListenersEnabled(false);
        mSwitchAll.setChecked(all);
        mSwitchAnnouncements.setChecked(announcement);
        mSwitchLatestBestPractices.setChecked(bestPractices);
        mSwitchLatestPosts.setChecked(posts);
        mSwitchLatestVideos.setChecked(videos);
        mSwitchAddedToHome.setChecked(addedToHome);
        setListenersEnabled(true);
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, no switch accepts taps, so a user cannot start another save mid-request.
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        mSwitchAll.setClickable(!loading);
        mSwitchAnnouncements.setClickable(!loading);
        mSwitchLatestBestPractices.setClickable(!loading);
        mSwitchLatestPosts.setClickable(!loading);
        mSwitchLatestVideos.setClickable(!loading);
        mSwitchAddedToHome.setClickable(!loading);
    }

    @Override
    public void showSaveError() {
        DialogUtils.createErrorDialog(this, R.string.error_notification_settings_save).show();
    }

    @Override
    public void showOfflineView() {
        // A child tagged TAG_OFFLINE means the offline view is already present. Otherwise the
        // container is emptied and one new view is added, so repeated calls never stack copies.
        if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
            mErrorContainer.removeAllViews();
            mErrorContainer.addView(createOfflineView());
        }
        mCardSwitches.setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.VISIBLE);
    }

    private OfflineView createOfflineView() {
        OfflineView offlineView = new OfflineView(this, 1);
        offlineView.setOfflineListener(new OfflineView.OfflineListener() {
            @Override
            public void onReload() {
                // Does nothing while still offline. Once online, it reloads and puts the switches
                // card back in place of the error container.
                if (connectivity.isNetworkAvailable()) {
                    presenter.loadSettings();
                    mCardSwitches.setVisibility(View.VISIBLE);
                    mErrorContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSaved() {
                startActivity(SavedActivity.createIntent(NotificationsActivity.this));
            }
        });
        return offlineView;
    }

    // OnCheckedChangeListener Implementation

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Listeners stay off during the cascade below, so its setChecked calls do not recurse into
        // this method, and the whole change is saved once.
        setListenersEnabled(false);

        // Adjust the values as necessary
        switch (buttonView.getId()) {
            case R.id.switch_all:
                // Turning the master on changes no detail. Example: turning it off with posts and
                // videos on clears all five details, and the save sends false for all six.
                if (!isChecked) {
                    mSwitchAnnouncements.setChecked(false);
                    mSwitchLatestBestPractices.setChecked(false);
                    mSwitchLatestPosts.setChecked(false);
                    mSwitchLatestVideos.setChecked(false);
                    mSwitchAddedToHome.setChecked(false);
                }
                break;
            case R.id.switch_announcements:
            case R.id.switch_latest_best_practices:
            case R.id.switch_latest_posts:
            case R.id.switch_latest_videos:
            case R.id.switch_added_to_home:
                // Example: with the master off, turning videos on also turns the master on, so the
                // save sends all=true and videos=true.
                if (isChecked && !mSwitchAll.isChecked()) {
                    mSwitchAll.setChecked(true);
                }
                break;
        }

        // Save settings
        presenter.saveSettings(
                mSwitchAll.isChecked(),
                mSwitchAnnouncements.isChecked(),
                mSwitchLatestBestPractices.isChecked(),
                mSwitchLatestPosts.isChecked(),
                mSwitchLatestVideos.isChecked(),
                mSwitchAddedToHome.isChecked());

        setListenersEnabled(true);
    }

    // Private Methods

    private void setListenersEnabled(boolean enabled) {
        // Passing null removes the listener; this one method toggles all six at once.
        mSwitchAll.setOnCheckedChangeListener(enabled ? this : null);
        mSwitchAnnouncements.setOnCheckedChangeListener(enabled ? this : null);
        mSwitchLatestBestPractices.setOnCheckedChangeListener(enabled ? this : null);
        mSwitchLatestPosts.setOnCheckedChangeListener(enabled ? this : null);
        mSwitchLatestVideos.setOnCheckedChangeListener(enabled ? this : null);
        mSwitchAddedToHome.setOnCheckedChangeListener(enabled ? this : null);
    }
}
