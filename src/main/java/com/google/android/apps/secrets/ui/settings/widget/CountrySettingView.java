/*
 * Fills a setting spinner with countries and picks the starting selection. The stored country is
 * used when the list contains it; otherwise the device locale's country is used. It supplies the
 * string resources and the error text that SettingView asks its subclasses for.
 */
package com.google.android.apps.secrets.ui.settings.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Country;

import java.util.List;
import java.util.Locale;

public class CountrySettingView extends SettingView<Country> {

    public CountrySettingView(Context context) {
        super(context);
    }

    public CountrySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountrySettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountrySettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getSelectedFormatString() {
        return R.string.settings_selected_country;
    }

    @Override
    protected int getNoneSelectedString() {
        return R.string.settings_no_country;
    }

    public void setCountries(List<Country> countries, String currentCountry) {
        setErrorVisible(false);
        setItems(countries);
        // findPosition returns -1 when the code is not in the list just set.
        int position = adapter.findPosition(currentCountry);
        if (position > -1) {
            mSpinner.setSelection(position);
            setInitialCode(currentCountry);
            setSelectedCode(currentCountry);
        } else {
            // set the country to the users language country iso
            String defaultCountry = Locale.getDefault().getCountry();
            // The locale fallback only moves the spinner if the adapter contains that country.
            position = adapter.findPosition(defaultCountry);
            if (position > -1) {
                mSpinner.setSelection(position);
            }
            // Both codes take the locale country even when it is not in the list. For example,
            // with the stored code absent and the locale country "DE" listed, the spinner moves to
            // DE and both codes become "DE", so hasChanged stays false until the user picks
            // another.
            setInitialCode(defaultCountry);
            setSelectedCode(defaultCountry);
        }
        setSpinnerVisible(true);
    }

    @Override
    protected void showError() {
        mErrorText.setText(R.string.error_retrieving_countries);
    }

}
