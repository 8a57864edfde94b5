/*
 * Wires WelcomeNotificationsView to its inflated layout. It fills four fields, sends the switch's
 * checked changes to onCheckedChanged and sends the customise button's clicks to
 * customiseNotifications. It keeps references to those two views so that unbind can detach both
 * listeners and drop every field, after which the target gets no more events.
 */
package com.google.android.apps.secrets.ui.welcome.widget;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class WelcomeNotificationsView_ViewBinding implements Unbinder {
  private WelcomeNotificationsView target;

  private View switchNotificationsView;

  private View customiseNotificationsButton;

  public WelcomeNotificationsView_ViewBinding(final WelcomeNotificationsView target,
      View source) {
    this.target = target;

    View view;
    // The user image is optional: a missing id leaves the field null, which the view checks before
    // use. Every other lookup here throws when its id is missing.
    target.mUserImage = Utils.findOptionalViewAsType(source, R.id.image_user, "field 'mUserImage'", ImageView.class);
    target.mNotificationsTitle = Utils.findRequiredViewAsType(source, R.id.text_notification_title, "field 'mNotificationsTitle'", TextView.class);
    // The switch is found once as a plain View. It is cast to SwitchCompat for the field and also
    // kept as is, so the listener can be detached on unbind.
    view = Utils.findRequiredView(source, R.id.switch_notifications, "field 'mNotificationsToggle' and method 'onCheckedChanged'");
    target.mNotificationsToggle = Utils.castView(view, R.id.switch_notifications, "field 'mNotificationsToggle'", SwitchCompat.class);
    switchNotificationsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onCheckedChanged(checked);
      }
    });
    target.mNotificationsEnabledText = Utils.findRequiredViewAsType(source, R.id.text_notifications_enabled, "field 'mNotificationsEnabledText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_customise_notifications, "method 'customiseNotifications'");
    customiseNotificationsButton = view;
    // ButterKnife's debouncing listener filters out rapid repeated clicks before calling doClick,
    // so a quick double tap does not reach customiseNotifications twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.customiseNotifications();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeNotificationsView target = this.target;
    // The target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImage = null;
    target.mNotificationsTitle = null;
    target.mNotificationsToggle = null;
    target.mNotificationsEnabledText = null;

    ((CompoundButton) switchNotificationsView).setOnCheckedChangeListener(null);
    switchNotificationsView = null;
    customiseNotificationsButton.setOnClickListener(null);
    customiseNotificationsButton = null;
  }
}
