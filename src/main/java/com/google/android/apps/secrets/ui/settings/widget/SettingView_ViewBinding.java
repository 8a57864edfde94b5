/*
 * Connects SettingView's three view fields to the inflated layout for ButterKnife and clears them
 * again on unbind. The constructor fills the fields, and unbind empties them once.
 */
package com.google.android.apps.secrets.ui.settings.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class SettingView_ViewBinding implements Unbinder {

    private SettingView target;

    public SettingView_ViewBinding(SettingView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing
        // from the layout or has the wrong view type.
        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_setting, "field 'mSpinner'",
                Spinner.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_setting, "field 'mProgress'",
                ProgressBar.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_setting_error,
                "field 'mErrorText'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingView target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpinner = null;
        target.mProgress = null;
        target.mErrorText = null;
    }

}
