/*
 * Fills a setting spinner with languages and chooses the starting selection in three steps: the
 * preferred code if the list contains it, then the first entry flagged as the device language that
 * the adapter can place, and otherwise no selection at all. It supplies the string resources and
 * error text that SettingView requires.
 */
package com.google.android.apps.secrets.ui.settings.widget;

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

    public LanguageSettingView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getSelectedFormatString() {
        return R.string.settings_selected_language;
    }

    @Override
    protected int getNoneSelectedString() {
        return R.string.settings_no_language;
    }

    public void setLanguages(List<Language> languages, String preferredLanguage) {
        setItems(languages);
        setErrorVisible(false);
        setSpinnerVisible(true);
        // set the current language if it is supported
        boolean settingLanguage = false;
        // A null preferred code skips straight to the device-language search.
        if (preferredLanguage != null) {
            int position = adapter.findPosition(preferredLanguage);
            if (position > -1) {
                setInitialCode(preferredLanguage);
                setSelectedCode(preferredLanguage);
                mSpinner.setSelection(position);
                settingLanguage = true;
            }
        }
        if (!settingLanguage) {
            boolean supported = false;
            // The loop stops at the first flagged language the adapter finds, so any later entries
            // marked as the device language are ignored.
            for (Language language : languages) {
                if (language.deviceLanguage) {
                    int position = adapter.findPosition(language.code);
                    if (position > -1) {
                        setInitialCode(language.code);
                        setSelectedCode(language.code);
                        mSpinner.setSelection(position);
                        supported = true;
                        break;
                    }
                }
            }
            // With both codes null, SettingView.hasChanged returns true whenever the list is
            // non-empty, so a language save is triggered even though the user picked nothing.
            if (!supported) {
                setInitialCode(null);
                setSelectedCode(null);
            }
        }
    }

    @Override
    protected void showError() {
        mErrorText.setText(R.string.error_retrieving_languages);
    }
}
