/*
 * ButterKnife binding for ArticleTagsView: it looks up the flow_tags view in the source view,
 * stores it in mTagFlowLayout, and sets that field to null on unbind.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.common.FlowLayout;

public class ArticleTagsView_ViewBinding implements Unbinder {
  private ArticleTagsView target;

  public ArticleTagsView_ViewBinding(ArticleTagsView target, View source) {
    this.target = target;

    // Throws if flow_tags is missing or is not a FlowLayout.
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_tags, "field 'mTagFlowLayout'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    ArticleTagsView target = this.target;
    // A second unbind call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagFlowLayout = null;
  }
}
