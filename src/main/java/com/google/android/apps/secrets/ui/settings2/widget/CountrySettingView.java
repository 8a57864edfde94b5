/*
 * Country picker built on the shared spinner setting view, supplying country-specific string
 * resources. When the list arrives, setCountries chooses the given code if the list has it,
 * otherwise the device locale's country. It records that choice as both the initial and the
 * selected code, so change detection starts from it.
 */
package com.google.android.apps.secrets.ui.settings2.widget;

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

    @Override protected int getSelectedFormatString() {
        return R.string.settings_selected_country;
    }

    @Override protected int getNoneSelectedString() {
        return R.string.settings_no_country;
    }

    public void setCountries(List<Country> countries, String initialCode) {
        setErrorVisible(false);
        setItems(countries);
        // Runs after setItems, because the position search covers only the adapter's current list;
        // -1 means the code is absent.
        int position = adapter.getPositionById(initialCode);
        if (position > -1) {
            mSpinner.setSelection(position);
            setInitialCode(initialCode);
            setSelectedCode(initialCode);
        } else {
            // Fall back to the device's country.
            String deviceCountry = Locale.getDefault().getCountry();
            position = adapter.getPositionById(deviceCountry);
            if (position > -1) {
                mSpinner.setSelection(position);
            }
            // The device country becomes the initial code even when it is not in the list, for
            // example an empty locale country, so no row is selected for it.
            setInitialCode(deviceCountry);
            setSelectedCode(deviceCountry);
        }
        setSpinnerVisible(true);
    }

    @Override protected void showError() {
        mErrorText.setText(R.string.error_retrieving_countries);
    }

}
