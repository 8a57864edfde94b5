/*
 * Binds the notifications layout's views into the activity's fields by id, and clears them again
 * in unbind. Each typed lookup goes through findRequiredViewAsType, which fails with a message
 * naming the field when the id is missing or the view has the wrong type. mDivider only needs to
 * exist, because it is held as a plain View. The target reference doubles as the flag that
 * bindings are live.
 */
package com.google.android.apps.secrets.ui.notifications;

import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
  private NotificationsActivity target;

  /**
   * source is the view tree searched for every id, and target receives each result.
   */
  public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
    this.target = target;

    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", ViewGroup.class);
    target.mCardSwitches = Utils.findRequiredViewAsType(source, R.id.card_switches, "field 'mCardSwitches'", CardView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mSwitchAll = Utils.findRequiredViewAsType(source, R.id.switch_all, "field 'mSwitchAll'", SwitchCompat.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mSwitchAnnouncements = Utils.findRequiredViewAsType(source, R.id.switch_announcements, "field 'mSwitchAnnouncements'", SwitchCompat.class);
    target.mSwitchLatestBestPractices = Utils.findRequiredViewAsType(source, R.id.switch_latest_best_practices, "field 'mSwitchLatestBestPractices'", SwitchCompat.class);
    target.mSwitchLatestPosts = Utils.findRequiredViewAsType(source, R.id.switch_latest_posts, "field 'mSwitchLatestPosts'", SwitchCompat.class);
    target.mSwitchLatestVideos = Utils.findRequiredViewAsType(source, R.id.switch_latest_videos, "field 'mSwitchLatestVideos'", SwitchCompat.class);
    target.mSwitchAddedToHome = Utils.findRequiredViewAsType(source, R.id.switch_added_to_home, "field 'mSwitchAddedToHome'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    NotificationsActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding object keeps no reference to the activity.
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.mErrorContainer = null;
    target.mCardSwitches = null;
    target.mProgressBar = null;
    target.mSwitchAll = null;
    target.mDivider = null;
    target.mSwitchAnnouncements = null;
    target.mSwitchLatestBestPractices = null;
    target.mSwitchLatestPosts = null;
    target.mSwitchLatestVideos = null;
    target.mSwitchAddedToHome = null;
  }
}
