/*
 * Builds a rounded "pill" label for a topic. A centered TextView sits inside a FrameLayout, and
 * the frame's 8dp padding is left unclipped, which leaves room for the label's elevation shadow
 * and enlarges the tap area. setSelected pushes the selection state to the frame, the label and
 * the bound SelectableItem, so the label's state-list background and text colors switch together
 * and the model records the choice. Backgrounds are StateListDrawables that pair a selected color
 * with a light silver default, and each can optionally be wrapped in a ripple.
 */
package com.google.android.apps.secrets.ui.topiccloud.pill;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.helpers.ColorUtils;
import com.google.android.apps.secrets.helpers.DisplayUtils;

import java.util.Arrays;

/**
 * Extends {@link FrameLayout} to apply elevation to a {@link TextView} and expand the view's
 * clickable target size.
 */
public class TopicPill extends FrameLayout {

  /**
   * Applied to the label, not the frame, and only while setElevated is passed true; otherwise the
   * label's elevation is zero.
   */
  private static final int elevation = DisplayUtils.dpToPx(2);

  private static final int verticalPadding = DisplayUtils.dpToPx(8);
  private static final int horizontalPadding = DisplayUtils.dpToPx(8);
  /**
   * Top and bottom label padding used in both the selected and unselected states, while
   * pillPadding is the unselected start and end padding.
   */
  private static final int tightVerticalPadding = DisplayUtils.dpToPx(6);

  /**
   * Selected padding is asymmetric: the start is 12dp, but the end is cut to 4dp because the
   * cancel icon plus its 8dp drawable gap fills that edge.
   */
  private static final int selectedStartPadding = DisplayUtils.dpToPx(12);
  private static final int selectedEndPadding = DisplayUtils.dpToPx(4);

  private static final int pillPadding = DisplayUtils.dpToPx(22);

  public TextView label;
  private SelectableItem topic;

  public TopicPill(Context context) {
    super(context);
    init();
  }

  @Override
  public void setSelected(boolean selected) {
    super.setSelected(selected);
    label.setSelected(selected);

    // topic.selected is written at the end of this method, so setTopic must have been called
    // before any call here.
    if (selected) {
      label.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cancel, 0);
      label.setCompoundDrawablePadding(DisplayUtils.dpToPx(8));
      label.setPadding(
          selectedStartPadding, tightVerticalPadding, selectedEndPadding, tightVerticalPadding);
    } else {
      label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      label.setPadding(pillPadding, tightVerticalPadding, pillPadding, tightVerticalPadding);
    }

    topic.selected = selected;
  }

  public void setTopic(SelectableItem topic) {
    this.topic = topic;
    this.label.setText(topic.title);
    // Replaces the plain white set in createLabel with a color selector, which follows the
    // selected state that setSelected copies onto the label.
    this.label.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.selector_tag_pill_text));
  }

  public void applyBackground(@ColorRes int color, boolean ripple) {
    label.setBackground(createStateBackground(ContextCompat.getColor(getContext(), color), ripple));
  }

  public void setElevated(boolean elevated) {
    label.setElevation(elevated ? elevation : 0);
  }

  public SelectableItem getTopic() {
    return this.topic;
  }

  private void init() {
    label = createLabel();
    addView(label);

    setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    // Without this, the label's shadow would be clipped at the frame's padding edge.
    setClipToPadding(false);
  }

  private TextView createLabel() {
    TextView view = new TextView(getContext());
    view.setGravity(Gravity.CENTER);
    view.setPadding(pillPadding, tightVerticalPadding, pillPadding, tightVerticalPadding);

    view.setTextSize(16);
    view.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    view.setBackground(createStateBackground(Color.BLACK, false));

    return view;
  }

  /**
   * NewApi is suppressed because the ripple branch uses RippleDrawable, which needs Lollipop, so
   * callers passing ripple as true must run on that level or later.
   */
  @SuppressLint("NewApi")
  private StateListDrawable createStateBackground(int color, boolean ripple) {
    StateListDrawable stateDrawable = new StateListDrawable();

    Drawable selected =
        ripple ? createRippleBackground(color) : createPillShape(color);
    // Order matters because a StateListDrawable uses its first matching entry, so this selected
    // entry must be added before the catch-all one.
    stateDrawable.addState(new int[] {android.R.attr.state_selected}, selected);

    int disabledColor = ContextCompat.getColor(getContext(), R.color.light_silver);
    Drawable disabled =
        ripple ? createRippleBackground(disabledColor) : createPillShape(disabledColor);
    // The empty state set matches every state, so this silver shape is used whenever the label is
    // not selected.
    stateDrawable.addState(new int[] {}, disabled);

    return stateDrawable;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private RippleDrawable createRippleBackground(int color) {
    GradientDrawable pillShape = createPillShape(color);
    // The ripple is drawn in a darker shade of the fill, with the pill shape as content and no
    // mask layer.
    int rippleColor = ColorUtils.darkenColor(color);
    return new RippleDrawable(ColorStateList.valueOf(rippleColor), pillShape, null);
  }

  private GradientDrawable createPillShape(int color) {
    float[] corners = new float[8];
    // The eight values are x and y radii for the four corners, and 60 is in raw pixels, not
    // converted through dpToPx.
    Arrays.fill(corners, 60f);

    GradientDrawable shape = new GradientDrawable();
    shape.setShape(GradientDrawable.RECTANGLE);
    shape.setCornerRadii(corners);
    shape.setColor(color);

    return shape;
  }
}
