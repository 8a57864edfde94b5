/*
 * Binds a list of selectable topics to TopicPill views in a RecyclerView and remembers which pill
 * counts as selected. Each holder sets up its click handler once. On a click, the handler first
 * forwards the click to the registered TopicClickListener and then reads the pill's selected state
 * to update selectedView. So a listener that toggles selection decides which pill is remembered.
 * setTopics replaces the data and triggers a full rebind.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.ui.topiccloud.pill.TopicPill;

import java.util.Collections;
import java.util.List;

/**
 * Adapter for the recyclerview populating the TopicCloud.
 */
public class TopicCloudAdapter extends RecyclerView.Adapter<TopicCloudAdapter.TopicViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before setTopics is called.
     */
    private List<SelectableItem> topics = Collections.emptyList();

    /**
     * The pill currently treated as selected; binding a selected item and clicking both overwrite
     * it, and a click that leaves a pill unselected resets it to null.
     */
    private TopicPill selectedView;
    private TopicClickListener listener;

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TopicPill topicView = new TopicPill(parent.getContext());
        TopicViewHolder topicViewHolder = new TopicViewHolder(topicView);

        return topicViewHolder;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        holder.topicView.setTopic(topics.get(position));
        // Only selected items change the pill's selected state or selectedView during binding.
        if (topics.get(position).selected) {
            selectedView = holder.topicView;
            holder.topicView.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void setTopics(List<SelectableItem> topics) {
        // Stored by reference.
        this.topics = topics;
        notifyDataSetChanged();
    }

    public void setClickListener(TopicClickListener listener) {
        this.listener = listener;
    }

    class TopicViewHolder extends RecyclerView.ViewHolder {

        TopicPill topicView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            topicView = (TopicPill) itemView;
            // The accent background is applied once per holder, not on every bind.
            topicView.applyBackground(R.color.accent, false);
            topicView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener runs before the check below; the fragment's listener
                            // flips the pill's selected state, so isSelected then reports the
                            // state after the click.
                            if (listener != null) {
                                listener.onTopicClick(topicView);
                            }
                            TopicPill topic = (TopicPill) v;
                            // For example, if pill A is remembered and pill B becomes selected, A
                            // is cleared and B is remembered; if B becomes unselected, nothing is
                            // remembered.
                            if (topic.isSelected()) {
                                // Deselect the previously selected pill before remembering this one.
                                if (selectedView != null) {
                                    selectedView.setSelected(false);
                                }
                                selectedView = topic;
                            } else {
                                selectedView = null;
                            }
                        }
                    });
        }
    }

    public interface TopicClickListener {
        void onTopicClick(TopicPill view);
    }
}
