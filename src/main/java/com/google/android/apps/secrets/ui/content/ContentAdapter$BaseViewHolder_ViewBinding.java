/*
 * Wires the views of a ContentAdapter.BaseViewHolder to its fields and clears them again. The
 * constructor looks up each view inside the inflated item layout and stores it on the holder;
 * unbind later nulls the same fields. Only summaryText and newText use ButterKnife's required
 * lookup, which fails if the view is absent. The rest use optional lookups or plain findViewById
 * and are left null when the layout lacks them.
 */
package com.google.android.apps.secrets.ui.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.tag.widget.ReadGuideContentItemIconView;

public class ContentAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind relies on it being null afterwards.
   */
  private ContentAdapter.BaseViewHolder target;

  public ContentAdapter$BaseViewHolder_ViewBinding(ContentAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.avatarImage = Utils.findOptionalViewAsType(source, R.id.image_avatar, "field 'avatarImage'", ImageView.class);
    target.titleText = Utils.findOptionalViewAsType(source, R.id.text_title, "field 'titleText'", TextView.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'summaryText'", TextView.class);
    target.newText = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'newText'", TextView.class);
    target.heroImage = Utils.findOptionalViewAsType(source, R.id.image_hero, "field 'heroImage'", ImageView.class);
    // Plain findViewById, with no type check, because the field is typed as View.
    target.moreActionsButton = source.findViewById(R.id.image_more_actions_button);
    target.contentActionsView = Utils.findOptionalViewAsType(source, R.id.view_background_actions, "field 'contentActionsView'", ContentActionsView.class);
    target.foregroundView = source.findViewById(R.id.view_foreground);
    target.itemLayout = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
    target.mContentIcon = Utils.findOptionalViewAsType(source, R.id.image_icon, "field 'mContentIcon'", ReadGuideContentItemIconView.class);
  }

  @Override
  public void unbind() {
    ContentAdapter.BaseViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the holder and its views are not kept
    // reachable through this binding.
    this.target = null;

    target.avatarImage = null;
    target.titleText = null;
    target.summaryText = null;
    target.newText = null;
    target.heroImage = null;
    target.moreActionsButton = null;
    target.contentActionsView = null;
    target.foregroundView = null;
    target.itemLayout = null;
    target.mContentIcon = null;
  }
}
