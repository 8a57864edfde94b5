/*
 * Wraps a single centered TextView in a padded frame and gives the label a pill-shaped background
 * that changes drawable when the view is selected. setTagModel binds a Topic's title and a default
 * black selected fill. setPillColor swaps in a new fill, with a ripple if asked. setSelected
 * copies the selection onto the label, so its state-list background and text color follow, and
 * onto the Topic when it is a SelectableItem.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.ColorUtils;
import com.google.android.apps.secrets.helpers.DisplayUtils;

import java.util.Arrays;

/**
 * Pill shaped clickable view for a tag with support for animated ripples.
 */

public class TagPillView extends FrameLayout {

  private static final int elevation = DisplayUtils.dpToPx(2);
  private static final int bottomPadding = DisplayUtils.dpToPx(16);
  private static final int horizontalPadding = DisplayUtils.dpToPx(8);
  private static final int verticalPadding = DisplayUtils.dpToPx(6);
  private static final int innerHorizontalPadding = DisplayUtils.dpToPx(12);

  public TextView label;
  private Topic tag;

  public TagPillView(Context context) {
    super(context);
    initViews();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);

    // Only SelectableItem tags record the flag; for other topics the label's selected state, and
    // so its colors, stays unchanged.
    if (tag instanceof SelectableItem) {
      label.setSelected(selected);
      ((SelectableItem) tag).selected = selected;
    }
  }

  public void setTagModel(Topic tag) {
    this.tag = tag;
    label.setText(tag.title);
    label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_tag_pill_text));
    label.setBackground(createBackground(Color.BLACK, false));
  }

  public void setPillColor(int unselectedTint, boolean allowRipple) {
    label.setBackground(createBackground(unselectedTint, allowRipple));
  }

  public void setElevated(boolean elevated) {
    label.setElevation(elevated ? elevation : 0);
  }

  /**
   * Narrows View.getTag so it returns the bound Topic instead of the view's generic tag object.
   */
  @Override
  public Topic getTag() {
    return tag;
  }

  private void initViews() {
    label = createLabel();
    addView(label);

    setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding);
    // Lets the label draw into the frame's padding, for example an elevation shadow near the 16dp
    // bottom padding.
    setClipToPadding(false);
  }

  private TextView createLabel() {
    TextView textView = new TextView(getContext());

    textView.setGravity(Gravity.CENTER);
    textView.setPadding(
        innerHorizontalPadding, verticalPadding, innerHorizontalPadding, verticalPadding);
    textView.setTextSize(16);
    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

    return textView;
  }

  private StateListDrawable createBackground(int unselectedTint, boolean allowRipple) {
    StateListDrawable selector = new StateListDrawable();

    // The selected state is added first because a StateListDrawable uses the first matching entry,
    // and the empty state set added next matches every state.
    selector.addState(
        new int[]{android.R.attr.state_selected},
        allowRipple ? createRipple(unselectedTint) : createPillShape(unselectedTint));

    // Unselected pills use the silver color whatever tint was passed.
    int unselectedTextColor = ContextCompat.getColor(getContext(), R.color.silver);

    selector.addState(
        new int[]{},
        allowRipple ? createRipple(unselectedTextColor) : createPillShape(unselectedTextColor));
    return selector;
  }

  /**
   * Ripple waves use a darkened version of the fill color over a pill backdrop of that fill; with
   * a null mask the ripple is bounded by the backdrop.
   */
  private RippleDrawable createRipple(int rippleColor) {
    GradientDrawable backdrop = createPillShape(rippleColor);
    int darker = ColorUtils.darkenColor(rippleColor);
    return new RippleDrawable(ColorStateList.valueOf(darker), backdrop, null);
  }

  private GradientDrawable createPillShape(int color) {
    // The eight radii give an x and a y radius for each of the four corners; 60px on all of them
    // fully rounds the ends of any label up to 120px tall.
    float[] pillRadii = new float[8];
    Arrays.fill(pillRadii, 60);

    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setCornerRadii(pillRadii);
    shape.setColor(color);
    return shape;
  }
}
