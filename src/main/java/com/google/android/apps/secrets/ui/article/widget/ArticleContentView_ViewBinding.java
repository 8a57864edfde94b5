/*
 * Butter Knife binding that finds the required title text view in the source and assigns it to the
 * target. unbind clears that field and throws if called twice.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ArticleContentView_ViewBinding implements Unbinder {
  private ArticleContentView target;

  public ArticleContentView_ViewBinding(ArticleContentView target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleContentView target = this.target;
    // target is nulled just below, so the next unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
  }
}
