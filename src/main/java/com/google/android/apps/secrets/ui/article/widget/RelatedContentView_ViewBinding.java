/*
 * ButterKnife binding for RelatedContentView. The constructor finds three views in the source view
 * by id and stores them in the view's fields, and unbind sets each of those fields back to null.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class RelatedContentView_ViewBinding implements Unbinder {
  private RelatedContentView target;

  public RelatedContentView_ViewBinding(RelatedContentView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_related_content, "field 'mRecyclerView'", RecyclerView.class);
    // The divider is fetched as a plain View because the code only changes its visibility.
    target.mTitleDivider = Utils.findRequiredView(source, R.id.view_title_divider, "field 'mTitleDivider'");
    // Each required lookup throws if its id is missing or the view has the wrong type.
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    RelatedContentView target = this.target;
    // A second unbind call fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleDivider = null;
    target.mTitleText = null;
  }
}
