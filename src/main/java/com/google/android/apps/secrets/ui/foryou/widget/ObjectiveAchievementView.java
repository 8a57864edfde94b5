/*
 * Shows an achieved objective: its icon, a subtitle built from its title, and a ripple background
 * in the objective's colour. setObjective fills these in after construction has inflated the
 * layout and bound the views.
 */
package com.google.android.apps.secrets.ui.foryou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Objective;

/**
 * View that shows an objective achieved by the user.
 */
public class ObjectiveAchievementView extends LinearLayout {

  /**
   * Content layer of the ripple background; it starts white and setObjective recolours it in
   * place.
   */
  private ColorDrawable rippleColor;

  @BindView(R.id.text_subtitle) TextView mSubtitleText;
  @BindView(R.id.image_objective) ImageView mObjectiveImage;

  public ObjectiveAchievementView(Context context) {
    super(context);
    setUpView();
  }

  private void setUpView() {
    // Inflating first is required, because ButterKnife.bind looks up the subtitle and image among
    // these children.
    LayoutInflater.from(getContext()).inflate(R.layout.view_objective_achievement, this);
    ButterKnife.bind(this);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
    setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.cards_pager_bottom_padding));
    rippleColor = new ColorDrawable(Color.WHITE);
    setBackground(new RippleDrawable(ContextCompat.getColorStateList(getContext(), R.color.black_transp_20),
        rippleColor, null));
  }

  public void setObjective(Objective objective) {
    // Glide loads the icon asynchronously, so the image can appear after setObjective returns.
    Glide.with(getContext()).load(objective.icon).into(mObjectiveImage);
    mSubtitleText.setText(
        getResources().getString(R.string.card_objective_achievement_subtitle, objective.title));
    // Color.parseColor throws IllegalArgumentException if the objective's colour string cannot be
    // parsed.
    rippleColor.setColor(Color.parseColor(objective.color));
  }
}
