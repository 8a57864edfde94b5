/*
 * Shows the completed and dismissed footer buttons, each of which only logs an analytics event
 * when clicked. Every constructor runs the same setup: inflate and bind the buttons, inject
 * analytics from the hosting BaseActivity, then choose the orientation from the screen's smallest
 * width.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * Simple view that shows two footer buttons.
 */
public class FooterButtonsView extends LinearLayout {

  @BindView(R.id.button_completed) Button mCompletedButton;
  @BindView(R.id.button_dismissed) Button mDismissedButton;

  /**
   * Set by the activity component in setUpView and read by both click handlers.
   */
  @Inject AnalyticsHelper analytics;

  /**
   * All four constructors end in setUpView, so a view built in code and one inflated from XML get
   * the same children, injection and orientation.
   */
  public FooterButtonsView(Context context) {
    super(context);
    setUpView();
  }

  public FooterButtonsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setUpView();
  }

  public FooterButtonsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setUpView();
  }

  public FooterButtonsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    setUpView();
  }

    private void setUpView() {
      // attachToRoot is true, so inflate returns this view itself, and the bindings are found
      // among the children it just added.
      ButterKnife.bind(this, LayoutInflater.from(getContext())
          .inflate(R.layout.view_footer_buttons, this, true));
      ((BaseActivity) getContext()).getComponent().inject(this);
      // Replaces any layout params from XML with match-parent width and wrap-content height.
      setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // The buttons sit side by side when DisplayUtils reports a smallest width of at least 600
      // and are stacked otherwise. The check runs once, at construction.
      if (DisplayUtils.isSmallestWidthAtLeast(getContext(), 600)) {
        setOrientation(HORIZONTAL);
      } else {
        setOrientation(VERTICAL);
      }
  }

  /**
   * Neither handler does more than log; any other reaction to the buttons has to be added here.
   */
  @OnClick(R.id.button_completed)
  public void onButtonCompletedClick() {
    // log viewCompleted analytics event
    analytics.logViewCompleted();
  }

  @OnClick(R.id.button_dismissed)
  public void onButtonDismissedClick() {
    // log viewDismissed analytics event
    analytics.logViewDismissed();
  }
}
