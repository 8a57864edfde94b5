/*
 * Looks up the four views of one objective list row by id and stores them in the fields of the
 * given ObjectiveViewHolder, then nulls them again in unbind(). Each lookup with
 * Utils.findRequiredViewAsType fails at once if the id is absent from the row or the view has a
 * different type, and names the quoted field in the message.
 */
package com.google.android.apps.secrets.ui.explore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ExploreAdapter$ObjectiveViewHolder_ViewBinding implements Unbinder {
  private ExploreAdapter.ObjectiveViewHolder target;

  public ExploreAdapter$ObjectiveViewHolder_ViewBinding(ExploreAdapter.ObjectiveViewHolder target,
      View source) {
    this.target = target;

    target.objectiveName = Utils.findRequiredViewAsType(source, R.id.text_objective_name, "field 'objectiveName'", TextView.class);
    target.objectiveIcon = Utils.findRequiredViewAsType(source, R.id.image_objective_icon, "field 'objectiveIcon'", ImageView.class);
    target.objectiveDescription = Utils.findRequiredViewAsType(source, R.id.text_objective_description, "field 'objectiveDescription'", TextView.class);
    target.objectiveProgressText = Utils.findRequiredViewAsType(source, R.id.text_objective_progress, "field 'objectiveProgressText'", TextView.class);
  }

  @Override
  public void unbind() {
    ExploreAdapter.ObjectiveViewHolder target = this.target;
    // A binding can be cleared only once: after the first unbind() the target is null, so a second
    // call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.objectiveName = null;
    target.objectiveIcon = null;
    target.objectiveDescription = null;
    target.objectiveProgressText = null;
  }
}
