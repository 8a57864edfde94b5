/*
 * Looks up the four views of the Guide layout by id in the given root view and stores them in the
 * fragment's fields. unbind clears them again. A missing view, or one of the wrong type, makes the
 * lookup throw with the field name in its message.
 */
package com.google.android.apps.secrets.ui.guide;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.mGuideFragmentLayout = Utils.findRequiredViewAsType(source, R.id.layout_guide_fragment, "field 'mGuideFragmentLayout'", RelativeLayout.class);
    target.mGuideRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_guide, "field 'mGuideRecycler'", RecyclerView.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", NestedScrollView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_guides, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // Unbinding works only once: the target reference is cleared along with the fields, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideFragmentLayout = null;
    target.mGuideRecycler = null;
    target.mErrorContainer = null;
    target.mProgress = null;
  }
}
