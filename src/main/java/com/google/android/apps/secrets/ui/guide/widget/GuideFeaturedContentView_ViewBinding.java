/*
 * Connects GuideFeaturedContentView's annotated fields and its seeAllClicked handler to views in
 * the inflated layout, and undoes that on unbind. The constructor looks up each required view by
 * id, casts it to the field's type and stores it. The header and the see-all text both get
 * debounced click listeners that call seeAllClicked. unbind clears the fields, detaches both
 * listeners and may run only once.
 */
package com.google.android.apps.secrets.ui.guide.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class GuideFeaturedContentView_ViewBinding implements Unbinder {
  private GuideFeaturedContentView target;

  /**
   * Kept so unbind can remove the click listeners set on these two views.
   */
  private View headerView;
  private View seeAllView;

  public GuideFeaturedContentView_ViewBinding(final GuideFeaturedContentView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.layout_objective_header, "field 'mObjectiveHeaderLayout' and method 'seeAllClicked'");
    target.mObjectiveHeaderLayout = Utils.castView(view, R.id.layout_objective_header, "field 'mObjectiveHeaderLayout'", RelativeLayout.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllClicked();
      }
    });
    target.mObjectiveIcon = Utils.findRequiredViewAsType(source, R.id.image_objective_icon, "field 'mObjectiveIcon'", ImageView.class);
    target.mObjectiveName = Utils.findRequiredViewAsType(source, R.id.text_objective_title, "field 'mObjectiveName'", TextView.class);
    target.mObjectiveDescriptionText = Utils.findRequiredViewAsType(source, R.id.text_objective_description, "field 'mObjectiveDescriptionText'", TextView.class);
    target.mFeaturedContentLayout = Utils.findRequiredViewAsType(source, R.id.layout_featured_content, "field 'mFeaturedContentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.text_see_all, "field 'mSeeAllText' and method 'seeAllClicked'");
    target.mSeeAllText = Utils.castView(view, R.id.text_see_all, "field 'mSeeAllText'", TextView.class);
    seeAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFeaturedContentView target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mObjectiveHeaderLayout = null;
    target.mObjectiveIcon = null;
    target.mObjectiveName = null;
    target.mObjectiveDescriptionText = null;
    target.mFeaturedContentLayout = null;
    target.mSeeAllText = null;

    // Detaching the listeners drops their captured references to the target view.
    headerView.setOnClickListener(null);
    headerView = null;
    seeAllView.setOnClickListener(null);
    seeAllView = null;
  }
}
