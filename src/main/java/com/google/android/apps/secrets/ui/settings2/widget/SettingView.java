/*
 * Base widget for a spinner-backed setting: one inflated layout holds a spinner, a progress bar
 * and an error text. Subclasses supply the adapter's string resources and the error message.
 * Callers fill the list with setItems and track two codes: the initial one, set on load, and the
 * selected one, updated by the spinner callback or set directly. hasChanged compares the two so
 * callers can tell whether the user picked something new.
 */
package com.google.android.apps.secrets.ui.settings2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.LocalizedCode;
import com.google.android.apps.secrets.ui.settings2.SettingSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SettingView<T extends LocalizedCode> extends LinearLayout {

    /**
     * Callback for callers that need the spinner's position and row id after each selection;
     * selectedCode is already updated when it fires.
     */
    public interface OnItemSelectedListener {

        void onSelected(int position, long id);

    }

    private String initialCode;

    private String selectedCode;

    SettingSpinnerAdapter<T> adapter;

    OnItemSelectedListener itemListener;

    @BindView(R.id.spinner_setting) Spinner mSpinner;

    @BindView(R.id.progress_setting) ProgressBar mProgress;

    @BindView(R.id.text_setting_error) TextView mErrorText;

    public SettingView(Context context) {
        super(context);
        initViews();
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    protected abstract void showError();

    /**
     * Every constructor calls this. The layout must be inflated into this view before ButterKnife
     * binds, and binding must come before showError, which writes into mErrorText. Whether that
     * text is visible is controlled separately by setErrorVisible.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_spinner2, this);
        ButterKnife.bind(this);

        setOrientation(VERTICAL);

        showError();
        // Subclass resource ids are read here, inside the superclass constructor, so subclass
        // fields are not yet initialised and the overrides must return constants.
        adapter = new SettingSpinnerAdapter<>(getContext(), getSelectedFormatString(), getNoneSelectedString());
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps selectedCode in step with the spinner before the external listener is
                // told.
                selectedCode = adapter.getItemAt(position)
                                      .getCode();
                if (itemListener != null) {
                    itemListener.onSelected(position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    public void setSpinnerVisible(boolean visible) {
        mSpinner.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setProgressVisible(boolean visible) {
        mProgress.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setErrorVisible(boolean visible) {
        mErrorText.setVisibility(visible ? VISIBLE : GONE);
    }

    protected abstract int getNoneSelectedString();

    protected abstract int getSelectedFormatString();

    /**
     * Codes not in the list are ignored; selectedCode is not set here but follows from the
     * spinner's selection callback.
     */
    public void selectCode(String code) {
        int position = adapter.getPositionById(code);
        if (position > -1) {
            mSpinner.setSelection(position);
        }
    }

    public void setItems(List<T> items) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public List<T> getItems() {
        return adapter != null ? adapter.getItems() : null;
    }

    /**
     * Examples: no items gives false; a null initial code gives true; initial "US" with selected
     * "CA" gives true; a null selected code gives false.
     */
    public boolean hasChanged() {
        if (getItems() == null || getItems().size() == 0) {
            return false;
        }
        String initialCode = getInitialCode();
        String selectedCode = getSelectedCode();
        return initialCode == null || (selectedCode != null && !initialCode.equals(selectedCode));
    }

    public String getInitialCode() {
        return initialCode;
    }

    public void setInitialCode( String initialCode ) {
        this.initialCode = initialCode;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode( String selectedCode ) {
        this.selectedCode = selectedCode;
    }

    public void setItemListener( OnItemSelectedListener listener ) {
        this.itemListener = listener;
    }

    /**
     * Resets to an empty list with both codes null, after which hasChanged returns false.
     */
    public void clear() {
        setItems( new ArrayList<T>() );
        setSelectedCode( null );
        setInitialCode( null );
    }

}
