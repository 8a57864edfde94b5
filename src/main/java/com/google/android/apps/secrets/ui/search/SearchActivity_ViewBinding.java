/*
 * Binds SearchActivity's view fields to views in a source view by ID and forwards text changes
 * from the search field to onSearchTextChanged. The constructor does the lookups and attaches a
 * TextWatcher, keeping the watcher and the field so that unbind can detach them. unbind clears all
 * bound fields and can run only once.
 */
package com.google.android.apps.secrets.ui.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View searchEditTextView;

  private TextWatcher textWatcher;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if a view with the ID is missing or has the wrong type, ButterKnife
    // throws, and the quoted description names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.edit_text_search, "field 'mSearchEditText' and method 'onSearchTextChanged'");
    target.mSearchEditText = Utils.castView(view, R.id.edit_text_search, "field 'mSearchEditText'", EditText.class);
    // Kept so unbind can remove the watcher from the same view after the activity's field has been
    // cleared.
    searchEditTextView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged forwards; the before and after callbacks are empty.
        target.onSearchTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mSearchProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSearchProgress'", ProgressBar.class);
    target.mNoResultsView = Utils.findRequiredView(source, R.id.view_no_results, "field 'mNoResultsView'");
    target.mErrorScroll = Utils.findRequiredViewAsType(source, R.id.scroll_error, "field 'mErrorScroll'", ScrollView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mSearchProgress = null;
    target.mNoResultsView = null;
    target.mErrorScroll = null;
    target.mErrorContainer = null;

    ((TextView) searchEditTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchEditTextView = null;
  }
}
