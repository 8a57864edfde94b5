/*
 * Hosts the settings fragment and guards leaving it. Both the toolbar's up button and back call
 * confirmDiscardChanges, which shows a yes/no dialog when the fragment reports a selection. Yes
 * logs through settingsSaver and finishes the activity, and No only closes the dialog. With no
 * selection, leaving logs the same event and continues with the default handling.
 */
package com.google.android.apps.secrets.ui.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity {

    @Inject AnalyticsHelper settingsSaver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Fills settingsSaver, which the up, back and dialog handlers all use.
        getComponent().inject(this);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeAsUpIndicator(R.drawable.ic_clear);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // A shown dialog consumes the up press; the break skips the default handling, so
                // the activity stays open until the user answers.
                if (confirmDiscardChanges()) {
                    handled = true;
                    break;
                }
                settingsSaver.logNoChanges();
                // falls through so the default handling also runs
            default:
                // Reached for any other menu item, and for up when no selection is pending, after
                // the log call.
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back proceeds only when no dialog was shown.
        if (!confirmDiscardChanges()) {
            settingsSaver.logNoChanges();
            super.onBackPressed();
        }
    }

    // Returns true when a confirmation dialog for unsaved changes was shown.
    private boolean confirmDiscardChanges() {
        // Casts whatever occupies fragment_settings, so the layout must place a SettingsFragment
        // there.
        SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_settings);
        if (fragment.hasSelection()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.title_unsaved_changes)
                    .setMessage(R.string.message_unsaved_changes)
                    .setPositiveButton(R.string.button_message_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            settingsSaver.logNoChanges();
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.button_message_no, null)
                    .create()
                    .show();
            return true;
        }

        return false;
    }
}
