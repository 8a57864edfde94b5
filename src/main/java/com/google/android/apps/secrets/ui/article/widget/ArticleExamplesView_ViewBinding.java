/*
 * Butter Knife binding that assigns the required examples RecyclerView from the source to the
 * target and clears it on unbind.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ArticleExamplesView_ViewBinding implements Unbinder {
  private ArticleExamplesView target;

  public ArticleExamplesView_ViewBinding(ArticleExamplesView target, View source) {
    this.target = target;

    target.mExamplesRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_examples, "field 'mExamplesRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ArticleExamplesView target = this.target;
    // target is nulled just below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExamplesRecycler = null;
  }
}
