/*
 * Binds a SettingSpinnerAdapter.DropDownViewHolder to its row by looking up the required
 * text_setting_item TextView, and drops that reference again on unbind. unbind can succeed only
 * once per binding.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class SettingSpinnerAdapter$DropDownViewHolder_ViewBinding implements Unbinder {
  private SettingSpinnerAdapter.DropDownViewHolder target;

  public SettingSpinnerAdapter$DropDownViewHolder_ViewBinding(SettingSpinnerAdapter.DropDownViewHolder target,
      View source) {
    this.target = target;

    target.settingItemText = Utils.findRequiredViewAsType(source, R.id.text_setting_item, "field 'settingItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingSpinnerAdapter.DropDownViewHolder target = this.target;
    // Clearing target before the fields makes any second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingItemText = null;
  }
}
