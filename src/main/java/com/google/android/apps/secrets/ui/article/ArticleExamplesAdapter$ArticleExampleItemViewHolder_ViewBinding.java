/*
 * Connects an ArticleExampleItemViewHolder to the views in its item layout and undoes that link
 * again. The constructor looks up each required view by id, assigns it to the matching holder
 * field, and sends clicks on the example frame to openExample. unbind clears those fields and the
 * click listener, and a second call throws.
 */
package com.google.android.apps.secrets.ui.article;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class ArticleExamplesAdapter$ArticleExampleItemViewHolder_ViewBinding implements Unbinder {
  private ArticleExamplesAdapter.ArticleExampleItemViewHolder target;

  /**
   * The clickable view is kept here so unbind can remove its listener once the holder's fields are
   * cleared.
   */
  private View exampleLayoutView;

  public ArticleExamplesAdapter$ArticleExampleItemViewHolder_ViewBinding(final ArticleExamplesAdapter.ArticleExampleItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the description names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.article_example, "field 'exampleLayout' and method 'openExample'");
    target.exampleLayout = Utils.castView(view, R.id.article_example, "field 'exampleLayout'", FrameLayout.class);
    exampleLayoutView = view;
    // The debouncing listener drops clicks that arrive too close together, so a double tap calls
    // openExample once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openExample();
      }
    });
    target.exampleIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'exampleIcon'", ImageView.class);
    target.exampleTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'exampleTitleText'", TextView.class);
    target.exampleSubtitleText = Utils.findRequiredViewAsType(source, R.id.text_summary, "field 'exampleSubtitleText'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleExamplesAdapter.ArticleExampleItemViewHolder target = this.target;
    // Clearing target here marks the binding as used up, and this check then turns any repeat call
    // into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exampleLayout = null;
    target.exampleIcon = null;
    target.exampleTitleText = null;
    target.exampleSubtitleText = null;

    exampleLayoutView.setOnClickListener(null);
    exampleLayoutView = null;
  }
}
