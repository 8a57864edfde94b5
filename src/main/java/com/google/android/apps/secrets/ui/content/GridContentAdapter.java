/*
 * Extends ContentAdapter with view types that choose between a list layout and a grid layout, plus
 * a basic mode. getItemViewType takes the parent's type 0, 1 or 2 and, where fullWidthFilter
 * matches the position, moves it to grid type 3, 4 or 5; in basic mode every position gets type 6.
 * onCreateViewHolder inflates the matching layout for types 0 to 6 and leaves any other type to
 * ContentAdapter. The filter is set by a LayoutStrategy's configureAdapter.
 */
package com.google.android.apps.secrets.ui.content;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.apps.secrets.R;

/**
 * Grid-enabling version of the ContentAdapter.
 */
public class GridContentAdapter extends ContentAdapter {

  /**
   * When set, basic mode overrides both the parent's type and the filter.
   */
  private boolean basicMode = false;
  private PositionFilter fullWidthFilter;

  @Override
  public int getItemViewType(int position) {
    if (basicMode) {
      return 6;
    }
    // Parent types other than 0, 1 and 2 pass through unchanged, even at filtered positions.
    int viewType = super.getItemViewType(position);

    // Filtered positions use the grid variant of the list view type.
    if (isFullWidthPosition(position)) {
      // Example: under GridLayoutStrategy's filter, a parent type 1 at position 2 becomes 4 and
      // inflates content_item_external_grid, while at position 0 it stays 1 and uses the list
      // layout.
      switch (viewType) {
        case 0:
          viewType = 3;
          break;
        case 1:
          viewType = 4;
          break;
        case 2:
          viewType = 5;
          break;
      }
    }
    return viewType;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case 3:
        holder = new ArticleViewHolder(inflater
            .inflate(R.layout.content_item_article_grid, parent, false));
        break;
      case 4:
        holder = new ExternalViewHolder(inflater
            .inflate(R.layout.content_item_external_grid, parent, false));
        break;
      case 5:
        holder = new VideoViewHolder(inflater
            .inflate(R.layout.content_item_video_grid, parent, false));
        break;
      case 0:
        holder = new ArticleViewHolder(inflater
            .inflate(R.layout.content_item_article_list, parent, false));
        break;
      case 1:
        holder = new ExternalViewHolder(inflater
            .inflate(R.layout.content_item_external_list, parent, false));
        break;
      case 2:
        holder = new VideoViewHolder(inflater
            .inflate(R.layout.content_item_video_list, parent, false));
        break;
      case 6:
        holder = new GuideViewHolder(inflater
            .inflate(R.layout.item_content_basic, parent, false));
        break;
      default:
        // Let parent type handle
        holder = super.onCreateViewHolder(parent, viewType);
    }

    return holder;
  }

  public boolean isFullWidthPosition(int position) {
    // With no filter, no position is treated as full width.
    return fullWidthFilter != null ? fullWidthFilter.matches(position) : false;
  }

  public void setFullWidthFilter(PositionFilter filter) {
    this.fullWidthFilter = filter;
  }

  /**
   * This only changes what getItemViewType returns; existing rows are not notified here.
   */
  public void setBasicMode(boolean basic) {
    this.basicMode = basic;
  }

  public interface PositionFilter {
    boolean matches(int position);
  }
}
