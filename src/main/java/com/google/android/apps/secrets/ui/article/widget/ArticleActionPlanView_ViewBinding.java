/*
 * Butter Knife binding for ArticleActionPlanView. The constructor finds the share text view and
 * the action-item container in the source, assigns them to the target's fields, and routes
 * debounced clicks on the share view to shareActions. unbind clears those fields and removes the
 * click listener.
 */
package com.google.android.apps.secrets.ui.article.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ArticleActionPlanView_ViewBinding implements Unbinder {
  private ArticleActionPlanView target;

  private View shareButtonView;

  public ArticleActionPlanView_ViewBinding(final ArticleActionPlanView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the source. The description names the field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.text_share_actions, "field 'mShareButton' and method 'shareActions'");
    target.mShareButton = Utils.castView(view, R.id.text_share_actions, "field 'mShareButton'", TextView.class);
    // Kept so unbind can detach the click listener.
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareActions();
      }
    });
    target.mActionItemsLayout = Utils.findRequiredViewAsType(source, R.id.layout_action_items, "field 'mActionItemsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleActionPlanView target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareButton = null;
    target.mActionItemsLayout = null;

    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
