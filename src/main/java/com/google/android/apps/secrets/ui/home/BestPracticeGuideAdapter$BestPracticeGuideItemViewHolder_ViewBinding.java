/*
 * Binds the card, icon and name fields of a BestPracticeGuideItemViewHolder to views inside its
 * item layout, and routes taps on the whole item view to openBestPracticeGuide through a debounced
 * listener. unbind reverses this once: it nulls the fields and removes the listener, and it throws
 * IllegalStateException if called again.
 */
package com.google.android.apps.secrets.ui.home;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class BestPracticeGuideAdapter$BestPracticeGuideItemViewHolder_ViewBinding implements Unbinder {
  private BestPracticeGuideAdapter.BestPracticeGuideItemViewHolder target;

  private View itemView;

  public BestPracticeGuideAdapter$BestPracticeGuideItemViewHolder_ViewBinding(final BestPracticeGuideAdapter.BestPracticeGuideItemViewHolder target, View source) {
    this.target = target;

    target.objectiveCard = Utils.findRequiredViewAsType(source, R.id.card_best_practice_guide, "field 'objectiveCard'", CardView.class);
    target.objectiveIcon = Utils.findRequiredViewAsType(source, R.id.image_objective_icon, "field 'objectiveIcon'", ImageView.class);
    target.objectiveName = Utils.findRequiredViewAsType(source, R.id.text_objective_name, "field 'objectiveName'", TextView.class);
    // The handler's @OnClick names no id, so the listener goes on the root view passed in as
    // source rather than on a child view.
    itemView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBestPracticeGuide();
      }
    });
  }

  @Override
  public void unbind() {
    BestPracticeGuideAdapter.BestPracticeGuideItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.objectiveCard = null;
    target.objectiveIcon = null;
    target.objectiveName = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
