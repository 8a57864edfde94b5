/*
 * Binds the three child views of a SettingView by id and releases them again. Each lookup throws
 * if the view is missing or has another type. unbind works once; a second call throws because
 * target is already null.
 */
package com.google.android.apps.secrets.ui.settings2.widget;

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

        target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_setting, "field 'mSpinner'",
                Spinner.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_setting, "field 'mProgress'",
                ProgressBar.class);
        target.mErrorText = Utils.findRequiredViewAsType(source, R.id.text_setting_error, "field 'mErrorText'",
                TextView.class);
    }

    @Override
    public void unbind() {
        SettingView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released, so a later unbind hits the check
        // above.
        this.target = null;

        target.mSpinner = null;
        target.mProgress = null;
        target.mErrorText = null;
    }
}
