/*
 * Feeds a RecyclerView with one GuideFeaturedContentView per FeaturedSection, binding each row by
 * handing its section to the view. The owner replaces the list with setGuides and must then notify
 * the adapter itself, since neither setter does.
 */
package com.google.android.apps.secrets.ui.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.secrets.data.model.FeaturedSection;
import com.google.android.apps.secrets.ui.guide.widget.GuideFeaturedContentView;

import java.util.Collections;
import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any guides are set.
     */
    private List<FeaturedSection> guides = Collections.emptyList();
    private boolean compact = false;

    public void setGuides(List<FeaturedSection> guides) {
        this.guides = guides;
    }

    /**
     * The flag is read only in onCreateViewHolder. It affects rows created after it changes, not
     * ones already built.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GuideFeaturedContentView itemView =
                new GuideFeaturedContentView(parent.getContext(), compact);
        return new GuideViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        FeaturedSection guide = guides.get(position);
        holder.featuredView.setTopGuide(guide);
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    class GuideViewHolder extends RecyclerView.ViewHolder {

        GuideFeaturedContentView featuredView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever builds a
            // GuideFeaturedContentView.
            featuredView = (GuideFeaturedContentView) itemView;
        }

    }
}
