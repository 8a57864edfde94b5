/*
 * Language picker on the shared spinner setting view. setLanguages loads the list and picks a
 * starting language in three steps: the code passed as userId if the list has it, else the first
 * entry flagged as the device language that the adapter can find, else nothing. In the last case
 * both the initial and the selected code stay null.
 */
package com.google.android.apps.secrets.ui.settings2.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Language;

import java.util.List;

public class LanguageSettingView extends SettingView<Language> {

    public LanguageSettingView(Context context) {
        super(context);
    }

    public LanguageSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LanguageSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LanguageSettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected int getSelectedFormatString() {
        return R.string.settings_selected_language;
    }

    @Override protected int getNoneSelectedString() {
        return R.string.settings_no_language;
    }

    public void setLanguages(List<Language> languages, String userId) {
        setItems(languages);
        setErrorVisible(false);
        setSpinnerVisible(true);
        // A null code skips straight to the device-language fallback without searching the
        // adapter.
        if (userId != null) {
            int position = adapter.getPositionById(userId);
            if (position > -1) {
                setInitialCode(userId);
                setSelectedCode(userId);

                mSpinner.setSelection(position);
                // Returning here stops the fallback loop from overriding a code that already
                // matched.
                return;
            }
        }

        // Fall back to the language marked as the device language.
        for (Language lang : languages) {
            if (lang.deviceLanguage) {
                int position = adapter.getPositionById(lang.code);
                if (position > -1) {
                    setInitialCode(lang.code);
                    setSelectedCode(lang.code);

                    mSpinner.setSelection(position);
                    return;
                }
            }
        }
        // With no match, the null initial code makes hasChanged report true whenever the list is
        // non-empty.
        setInitialCode(null);
        setSelectedCode(null);
    }

    @Override protected void showError() {
        mErrorText.setText(R.string.error_retrieving_languages);
    }
}
