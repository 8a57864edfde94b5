/*
 * Shows a list of Objective rows in a RecyclerView and reports row clicks to one listener. The
 * caller supplies the list through setObjectives() and must then tell the adapter the data
 * changed, because the setter itself sends no notification. Each row's views are inflated once in
 * onCreateViewHolder() and refilled in onBindViewHolder() from the objective at that position. The
 * holder keeps the objective it was last bound to, so a click hands the listener the item
 * currently on screen.
 */
package com.google.android.apps.secrets.ui.explore;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Objective;

import java.util.Collections;
import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<ExploreAdapter.ObjectiveViewHolder> {

    /**
     * Starts as an empty list so getItemCount() returns 0 and nothing is drawn before the first
     * setObjectives() call.
     */
    private List<Objective> objectives = Collections.emptyList();
    private OnObjectiveClickListener listener;

    /**
     * Set objectives to be shown in the adapter.
     */
    public void setObjectives(List<Objective> objectives) {
        // Keeps the caller's list itself rather than a copy, so the caller must not change it
        // without notifying the adapter.
        this.objectives = objectives;
    }

    /**
     * Set listener for when an objective is clicked.
     */
    public void setOnObjectiveClickListener(OnObjectiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ObjectiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View contactsCardView =
                LayoutInflater.from(context).inflate(R.layout.item_explore, parent, false);
        return new ObjectiveViewHolder(contactsCardView);
    }

    @Override
    public void onBindViewHolder(ObjectiveViewHolder holder, int position) {
        Objective objective = objectives.get(position);
        holder.objective = objective;
        Context context = holder.itemView.getContext();

        // Color.parseColor throws IllegalArgumentException if the objective's color string is not
        // a valid color, so every objective needs a parseable color.
        holder.itemView.setBackgroundColor(Color.parseColor(objective.color));
        holder.objectiveName.setText(objective.getDisplayTitle());
        holder.objectiveDescription.setText(objective.description);
        // Load the icon into the image view
        Glide.with(context)
                .load(objective.icon)
                .into(holder.objectiveIcon);

        // A null progress hides the progress text entirely; a non-null one always shows it, either
        // as a percentage or as a prompt to start.
        Float objectiveProgress = objective.progress;
        if (objectiveProgress != null) {
            // Truncates to a whole percent, for example 0.456 becomes 45 and 0.004 becomes 0, so
            // anything below one percent gets the start-reading text instead of "0".
            int progressValue = (int) (objectiveProgress * 100.0F);
            holder.objectiveProgressText.setVisibility(View.VISIBLE);
            if (progressValue != 0) {
                holder.objectiveProgressText.setText(String.format(
                        context.getString(R.string.objective_explored), progressValue));
            } else {
                holder.objectiveProgressText.setText(R.string.objective_start_reading);
            }
        } else {
            holder.objectiveProgressText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return objectives.size();
    }

    class ObjectiveViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_objective_name) TextView objectiveName;
        @BindView(R.id.image_objective_icon) ImageView objectiveIcon;
        @BindView(R.id.text_objective_description) TextView objectiveDescription;
        @BindView(R.id.text_objective_progress) TextView objectiveProgressText;

        /**
         * Set on every bind and read at click time; it is null only for a holder that has not been
         * bound yet.
         */
        public Objective objective;

        public ObjectiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is looked up on each click rather than captured when the holder
                    // is built, so setting it after rows exist still takes effect, and clicks
                    // before any listener is set are dropped.
                    if (listener != null) {
                        listener.onObjectiveClick(objective);
                    }
                }
            });
        }
    }

    public interface OnObjectiveClickListener {
        void onObjectiveClick(Objective objective);
    }
}
