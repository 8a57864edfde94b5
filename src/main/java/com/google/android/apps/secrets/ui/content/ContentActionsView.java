/*
 * Shows a horizontal row of tappable action labels, each a TextView with a top icon, built from a
 * list of ContentAction values. setContentActions reuses child views where it can and binds each
 * through an ActionViewHolder stored as the view's tag. onClick reads that holder back and passes
 * its action to the listener. The revealed flag, set by setRevealed, decides whether the children
 * are exposed to accessibility services, and setContentActions applies it again so new children
 * follow the same rule.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DisplayUtils;

import java.util.List;

/**
 * UI component for displaying a revealable list of actions.
 */

public class ContentActionsView extends LinearLayout implements View.OnClickListener {

  /**
   * Style 1 gives white action text and any other value gives bluish gray. This value and the
   * weighted flag are read from XML attributes before any child exists, so only instances built
   * with attributes can change them.
   */
  private int style = 1;
  private boolean useWeightedLayout = false;

  private OnActionClickListener actionClickListener;
  private final int actionPadding = DisplayUtils.dpToPx(4);
  private boolean revealed;
  /**
   * Null until setActionDrawableTint is called; while it is null, icons are bound untinted.
   */
  private Integer actionTint;

  public ContentActionsView(Context context) {
    super(context);
    initialize();
  }

  public ContentActionsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    initialize();
  }

  public ContentActionsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(attrs);
    initialize();
  }

  public ContentActionsView(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    readAttributes(attrs);
    initialize();
  }

  private void initialize() {
    setOrientation(HORIZONTAL);
  }

  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.ContentActionsView,
        0,
        0);

    // The try/finally recycles the TypedArray even if reading an attribute throws.
    try {
      style = a.getInteger(0, 1);
      useWeightedLayout = a.getBoolean(1, false);
    } finally {
      a.recycle();
    }
  }

  public void setActionClickListener(OnActionClickListener actionClickListener) {
    this.actionClickListener = actionClickListener;
  }

  public void setActionDrawableTint(int actionTint) {
    this.actionTint = actionTint;

    for (int i = 0; i < getChildCount(); i++) {
      Object tag = getChildAt(i).getTag();
      if (tag == null || !(tag instanceof ActionViewHolder)) {
        continue;
      }

      ActionViewHolder holder = (ActionViewHolder) tag;

      for (Drawable drawable : holder.textView.getCompoundDrawables()) {
        if (drawable != null) {
          // mutate gives this drawable its own state so the tint does not spread to other
          // drawables loaded from the same resource.
          drawable.mutate();
          drawable.setTint(this.actionTint);
        }
      }
    }
  }

  public void setContentActions(List<ContentAction> actions) {
    // Trims surplus children from the end; with four children and two actions, indexes 3 and 2 are
    // removed and 0 and 1 are rebound.
    if (getChildCount() - actions.size() > 0) {
      for (int i = getChildCount() - 1; i >= actions.size(); i--) {
        removeViewAt(i);
      }
    }

    for (int i = 0; i < actions.size(); i++) {
      ContentAction action = actions.get(i);
      View existing = getChildAt(i);

      ActionViewHolder holder;

      if (existing == null) {
        TextView actionView =
            (TextView) LayoutInflater.from(getContext()).inflate(
                R.layout.item_action_in_list, this, false);

        holder = new ActionViewHolder(actionView);

        // Text color and weighting are set only on newly inflated views; reused views keep what
        // they got when they were created.
        int textColor = style == 1 ? R.color.white : R.color.bluish_gray;
        actionView.setTextColor(ContextCompat.getColor(getContext(), textColor));

        if (useWeightedLayout) {
          styleActionView(actionView);
        }

        holder.bind(action);

        actionView.setTag(holder);
        actionView.setOnClickListener(this);
        addView(actionView);
      } else {
        // Each child is expected to carry an ActionViewHolder tag, which holds as long as children
        // are added only by this method.
        holder = (ActionViewHolder) existing.getTag();
        holder.bind(action);
      }
    }

    setContentActionsAccessibilityEnabled(revealed);
  }

  private void styleActionView(View actionView) {
    // Zero width with weight 1 splits the row's width equally among all actions.
    LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
    params.weight = 1;
    actionView.setLayoutParams(params);
    actionView.setPadding(actionPadding, actionPadding, actionPadding, actionPadding);
  }

  @Override
  public void onClick(View v) {
    if (actionClickListener != null) {
      ContentAction action = ((ActionViewHolder) v.getTag()).action;
      actionClickListener.onActionClick(action);
    }
  }

  public void setRevealed(boolean revealed) {
    this.revealed = revealed;

    if (this.revealed) {
      // When hidden, the row reads as one element with a summary description and its actions are
      // hidden from accessibility; when revealed, the summary is cleared and each action is read
      // on its own.
      setContentDescription(null);
      setContentActionsAccessibilityEnabled(true);
    } else {
      setContentDescription(getResources().getText(R.string.actions_content_description));
      setContentActionsAccessibilityEnabled(false);
    }
  }

  private void setContentActionsAccessibilityEnabled(boolean enabled) {
    int importance = enabled ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                             : View.IMPORTANT_FOR_ACCESSIBILITY_NO;
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setImportantForAccessibility(importance);
    }
  }

  class ActionViewHolder {
    TextView textView;
    ContentAction action;

    public ActionViewHolder(TextView actionView) {
      this.textView = actionView;
    }

    void bind(ContentAction action) {
      this.action = action;

      textView.setText(action.titleRes);

      // Loads the icon anew on every bind and applies the stored tint, then places it above the
      // text.
      Drawable icon = getContext().getDrawable(action.iconRes);
      if (icon != null && actionTint != null) {
        icon.mutate();
        icon.setTint(actionTint);
      }
      textView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }
  }

  public interface OnActionClickListener {

    void onActionClick(ContentAction action);
  }
}
