/*
 * Feeds a RecyclerView one card per Objective: onCreateViewHolder inflates the item layout,
 * onBindViewHolder fills it from the objective at that position, and a tap on the card hands that
 * objective to the registered OnObjectiveClickListener. The list and the listener are set from
 * outside and are read on every bind and click.
 */
package com.google.android.apps.secrets.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Objective;

import java.util.Collections;
import java.util.List;

/**
 * Adapter showing a card for each Best Practice Guide {@link Objective}.
 */
public class BestPracticeGuideAdapter
    extends RecyclerView.Adapter<BestPracticeGuideAdapter.BestPracticeGuideItemViewHolder> {

  /**
   * Starts as an empty list so getItemCount returns 0 before setObjectives is called.
   */
  private List<Objective> objectives = Collections.emptyList();
  private OnObjectiveClickListener clickListener;

  /**
   * Creates a new {@link BestPracticeGuideItemViewHolder} containing a Card for {@link Objective}.
   */
  @Override
  public BestPracticeGuideItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    Context context = parent.getContext();
    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    View itemView = LayoutInflater.from(context).inflate(R.layout.item_best_practice_guide,
        parent, false);
    return new BestPracticeGuideItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(BestPracticeGuideItemViewHolder holder, int position) {
    Objective objective = objectives.get(position);
    // Storing the objective on the holder lets a recycled holder report the objective it currently
    // shows, not the one it first displayed.
    holder.objective = objective;
    Glide.with(holder.itemView.getContext())
        .load(objective.icon)
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
        .into(holder.objectiveIcon);
    holder.objectiveName.setText(objective.getDisplayTitle());
    // Color.parseColor throws IllegalArgumentException for a malformed color string.
    holder.objectiveCard.setCardBackgroundColor(Color.parseColor(objective.color));
  }

  /**
   * @param objectives the list of {@link Objective Objectives} which need to be displayed
   */
  public void setObjectives(List<Objective> objectives) {
    // Keeps the given list reference; later count and bind calls read it directly.
    this.objectives = objectives;
  }

  /**
   * Set the callback on clicking the Best Practice Guide card
   */
  public void setOnObjectiveClickListener(OnObjectiveClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemCount() {
    return objectives.size();
  }

  /**
   * Declared as an inner class so the click handler can read the adapter's current clickListener.
   */
  class BestPracticeGuideItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.card_best_practice_guide)
    CardView objectiveCard;
    @BindView(R.id.image_objective_icon)
    ImageView objectiveIcon;
    @BindView(R.id.text_objective_name)
    TextView objectiveName;

    public Objective objective;

    public BestPracticeGuideItemViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @OnClick
    public void openBestPracticeGuide() {
      // With no listener registered the tap is ignored.
      if (clickListener != null) {
        clickListener.onObjectiveClick(objective);
      }
    }
  }
  /**
   * Click listener for a Best Practice Guide card.
   */
  public interface OnObjectiveClickListener {
    void onObjectiveClick(Objective objective);
  }

}
