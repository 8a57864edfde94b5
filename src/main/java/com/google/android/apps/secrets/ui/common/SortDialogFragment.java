/*
 * Shows a single-choice dialog of sort options and reports the chosen SortOrder. newInstance
 * stores the option array and the current order in the fragment arguments. onCreate reads them
 * back and finds the index to pre-check, and onCreateDialog builds the list from each option's
 * string resource. A click goes to the host activity if it implements OnSortSelectedListener, and
 * to the target fragment through onActivityResult, and then the dialog dismisses.
 */
package com.google.android.apps.secrets.ui.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.SortOrder;

/**
 * Position aware selection fragment to choose a sort order.
 */
public class SortDialogFragment extends DialogFragment {

  private static final String ARGUMENT_SELECTED_SORT_BY = "ARGUMENT_SELECTED_SORT_BY";
  private static final String ARGUMENT_SORT_BY_OPTIONS = "ARGUMENT_SORT_BY_OPTIONS";
  private static final String EXTRA_SELECTED_SORT_BY = "EXTRA_SELECTED_SORT_BY";
  /**
   * Defaults to 0, so the first option is checked when no current order is given or none matches.
   */
  private int selectedIndex;
  private SortOption[] sortOptions;

  public static SortDialogFragment newInstance(
      SortOption[] sortOptions, SortOrder selectedSortBy) {

    SortDialogFragment dialog = new SortDialogFragment();
    Bundle arguments = new Bundle();

    // Arguments survive fragment recreation, so onCreate reads the state from them instead of from
    // fields set here.
    arguments.putSerializable(ARGUMENT_SORT_BY_OPTIONS, sortOptions);
    arguments.putSerializable(ARGUMENT_SELECTED_SORT_BY, selectedSortBy);
    dialog.setArguments(arguments);

    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle arguments = getArguments();

    sortOptions = (SortOption[]) arguments.getSerializable(ARGUMENT_SORT_BY_OPTIONS);
    SortOrder selectedSortBy = (SortOrder) arguments.getSerializable(ARGUMENT_SELECTED_SORT_BY);

    if (selectedSortBy == null) {
      return;
    }

    // Takes the first option whose key equals the current order. For UNREAD that is the UNREAD
    // option, not UNWATCHED, which has the same key.
    for (int i = 0; i < sortOptions.length; i++) {
      if (sortOptions[i].sortKey.equals(selectedSortBy)) {
        selectedIndex = i;
        break;
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String[] labels = getOptionLabels();

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(getActivity().getString(R.string.title_sort_by));

    builder.setSingleChoiceItems(labels, selectedIndex, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {

        selectedIndex = which;
        SortOrder sortKey = sortOptions[which].sortKey;

        if (getActivity() instanceof OnSortSelectedListener) {
          ((OnSortSelectedListener) getActivity()).onSortSelected(sortKey);
        }

        // One click can fire both callbacks; the target fragment gets RESULT_OK with the order
        // under EXTRA_SELECTED_SORT_BY.
        if (getTargetFragment() != null) {
          Intent data = new Intent();
          data.putExtra(EXTRA_SELECTED_SORT_BY, sortKey);
          getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        }

        dismiss();
      }
    });

    return builder.create();
  }

  /**
   * Labels are resolved in array order, so each label's position matches the index used by
   * selectedIndex and the click handler.
   */
  private String[] getOptionLabels() {
    String[] labels = new String[sortOptions.length];
    for (int i = 0; i < sortOptions.length; i++) {
      labels[i] = getString(sortOptions[i].labelResId);
    }
    return labels;
  }

  /**
   * Late bound alternative to TargetFragment callbacks
   */
  public interface OnSortSelectedListener {

    void onSortSelected(SortOrder sortOrderTypeSelected);
  }

  /**
   * Maps SortOrder enum to Resource ID labels
   */
  public static enum SortOption {

    DATE(SortOrder.DATE, R.string.sort_item_date),
    POPULAR(SortOrder.POPULAR, R.string.sort_item_popular),
    TYPE(SortOrder.TYPE, R.string.sort_item_type),
    UNREAD(SortOrder.UNREAD, R.string.sort_item_unread),
    UNWATCHED(SortOrder.UNREAD, R.string.sort_item_unwatched);

    public final SortOrder sortKey;
    public final int labelResId;

    SortOption(SortOrder sortKey, int labelResId) {
      this.sortKey = sortKey;
      this.labelResId = labelResId;
    }

    /**
     * Returns the first declared option whose key matches, or null when none does.
     */
    public static SortOption fromSortKey(SortOrder sortKey) {
      for (SortOption option : SortOption.values()) {
        if (option.sortKey == sortKey) {
          return option;
        }
      }
      return null;
    }
  }
}
