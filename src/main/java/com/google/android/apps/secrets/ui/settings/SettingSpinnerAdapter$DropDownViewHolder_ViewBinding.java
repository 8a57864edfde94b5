/*
 * Butter Knife binding for the drop-down row holder: the constructor finds the text_setting_item
 * TextView in the row and stores it on the holder, and unbind clears that field.
 */
package com.google.android.apps.secrets.ui.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class SettingSpinnerAdapter$DropDownViewHolder_ViewBinding implements Unbinder {

  private SettingSpinnerAdapter.DropDownViewHolder target;

  public SettingSpinnerAdapter$DropDownViewHolder_ViewBinding(
      SettingSpinnerAdapter.DropDownViewHolder target, View source) {
    this.target = target;

    target.settingItemText = Utils.findRequiredViewAsType(source, R.id.text_setting_item, "field 'settingItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingSpinnerAdapter.DropDownViewHolder target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingItemText = null;
  }
}
