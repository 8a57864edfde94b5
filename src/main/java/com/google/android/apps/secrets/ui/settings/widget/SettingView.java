/*
 * Provides the shared widget behind the country and language settings: a vertical layout holding a
 * spinner, a progress bar and an error text. The caller switches between these three by their
 * visibility. It records two codes, the initial code set when the list loads and the selected code
 * that the spinner listener updates, and hasChanged compares them. Subclasses supply the string
 * resources for the adapter and the error message.
 */
package com.google.android.apps.secrets.ui.settings.widget;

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
import com.google.android.apps.secrets.ui.settings.SettingSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base component for a setting that has various view states such as loading and error with
 * a spinner picker list in the normal state.
 */
public abstract class SettingView<T extends LocalizedCode> extends LinearLayout {

    @BindView(R.id.spinner_setting)
    Spinner mSpinner;
    @BindView(R.id.progress_setting)
    ProgressBar mProgress;
    @BindView(R.id.text_setting_error)
    TextView mErrorText;
    /**
     * Built in init from the subclass's string resources; every position lookup goes through it.
     */
    SettingSpinnerAdapter<T> adapter;
    OnSelectionChangedListener itemListener;
    /**
     * Set by subclasses when items load; hasChanged treats a null value as changed.
     */
    private String initialCode;
    private String selectedCode;

    public SettingView(Context context) {
        super(context);
        init();
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * All four constructors call init, so every instance inflates the layout and binds its views
     * before using the spinner or the error text.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_spinner, this);
        ButterKnife.bind(this);
        setOrientation(LinearLayout.VERTICAL);
        // showError only sets the message text; whether it is visible is still controlled by
        // setErrorVisible.
        showError();
        adapter = new SettingSpinnerAdapter<>(getContext(), getSelectedFormatString(), getNoneSelectedString());
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A user pick, or a programmatic setSelection once the listener fires,
                        // overwrites selectedCode with that item's code before the optional
                        // listener is told.
                        selectedCode = adapter.getItemAt(position).getCode();
                        if (itemListener != null) {
                            itemListener.onSelectionChanged(position, id);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // don't think we need to do anything here
                    }
                }
        );
    }

    protected abstract int getNoneSelectedString();

    protected abstract int getSelectedFormatString();

    protected abstract void showError();

    public void setSpinnerVisible(boolean visible) {
        mSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setErrorVisible(boolean visible) {
        mErrorText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Codes the adapter cannot find are ignored, and the current selection stays.
     */
    public void selectCode(String code) {
        int index = adapter.findPosition(code);
        if (index > -1) {
            mSpinner.setSelection(index);
        }
    }

    public void setItems(List<T> list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * The null check on adapter covers calls made before init has created it.
     */
    public List<T> getItems() {
        return adapter != null ? adapter.getItems() : null;
    }

    /**
     * An empty or null list never counts as changed. Otherwise it is changed when there is no
     * initial code, or when the selected code is set and differs: initial "en" with selected "fr"
     * gives true, and initial "en" with selected null gives false.
     */
    public boolean hasChanged() {
        if (getItems() == null || getItems().size() == 0) {
            return false;
        } else {
            String initialCode = getInitialCode();
            String selectedCode = getSelectedCode();
            return initialCode == null || (selectedCode != null && !initialCode.equals(selectedCode));
        }
    }

    public String getInitialCode() {
        return initialCode;
    }

    public void setInitialCode(String initialCode) {
        this.initialCode = initialCode;
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(String selectedCode) {
        this.selectedCode = selectedCode;
    }

    public void setItemListener(OnSelectionChangedListener listener) {
        itemListener = listener;
    }

    /**
     * Empties the list and clears both codes, so hasChanged returns false until items are set
     * again.
     */
    public void reset() {
        setItems(new ArrayList<T>());
        setSelectedCode(null);
        setInitialCode(null);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int position, long id);
    }

}
