/*
 * Wires a RecyclerView, its GridContentAdapter and a ContentPresenter together under a chosen
 * LayoutStrategy, and releases them again in tearDown. setUpRecyclerView lets the strategy
 * configure the adapter, subscribes itemDecorator to it, supplies a default content listener that
 * forwards to the navigator, adds decorations, attaches the adapter, optionally attaches the
 * presenter for actions, and installs the strategy's layout manager last. The strategies differ in
 * layout manager, decorations and whether some positions get the adapter's grid view types. The
 * presenter and itemDecorator stay bound to the adapter until tearDown runs.
 */
package com.google.android.apps.secrets.ui.content;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.ListDecorations;
import com.google.android.apps.secrets.ui.common.DividerItemDecoration;
import com.google.android.apps.secrets.ui.common.GridItemDecoration;

import java.util.Arrays;
import java.util.List;

public class ContentLayoutHelper {

  private final ContentPresenter presenter;
  private final ReadStateSubscriber itemDecorator;
  private final ContentNavigator navigator;

  public ContentLayoutHelper(
      ContentPresenter presenter, ReadStateSubscriber itemDecorator, ContentNavigator navigator) {
    this.presenter = presenter;
    this.itemDecorator = itemDecorator;
    this.navigator = navigator;
  }

  public void setUpRecyclerView(
      RecyclerView recyclerView, GridContentAdapter adapter, LayoutStrategy strategy,
      int[] selectedActions) {
    // Call before attaching the adapter to view.
    applyStrategy(adapter, strategy);

    strategy.addDecorations(recyclerView);

    recyclerView.setAdapter(adapter);

    // Call after attaching the adapter to view.
    if (selectedActions != null && selectedActions.length > 0) {
      // With null or an empty array neither the actions nor the presenter are set up, so no event
      // subscription or action listener is installed from here.
      adapter.setSelectedActions(selectedActions);
      // The RecyclerView is passed twice because it also serves as the content view that the
      // presenter uses for Snackbars and Toasts.
      presenter.attach(adapter, recyclerView, recyclerView);
    }
    // The layout manager comes last; GridLayoutStrategy's span lookup calls
    // recyclerView.getAdapter(), which is already set at this point.
    recyclerView.setLayoutManager(strategy.createLayoutManager(recyclerView));
  }

  public void tearDown() {
    // Releases itemDecorator's subscription first, then detach clears the presenter's listener,
    // bus subscription and view references.
    itemDecorator.unsubscribe();
    presenter.detach();
  }

  private void applyStrategy(GridContentAdapter adapter, LayoutStrategy strategy) {
    strategy.configureAdapter(adapter);
    // The matching unsubscribe happens only in tearDown.
    itemDecorator.subscribe(adapter);

    // Use the default listener if none is set
    if (adapter.getContentListener() == null) {
      adapter.setContentListener(new ContentAdapter.ForwardingContentListener(navigator));
    }
  }

  /**
   * {@link LayoutStrategy} describes how a recycler view is to be configured.
   */
  public interface LayoutStrategy {

    /**
     * Create the LayoutManager for the recycler view.
     */
    RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView);

    /**
     * Set up recycler view item decorations (dividers, padding, etc.)
     */
    void addDecorations(RecyclerView recyclerView);

    /**
     * Configure the recycler view's adapter.
     */
    void configureAdapter(GridContentAdapter adapter);
  }

  /**
   * Prepare a recycler view for displaying a list of content items.
   */
  public static class ListLayoutStrategy implements LayoutStrategy {
    @Override
    public RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView) {
      return new LinearLayoutManager(recyclerView.getContext());
    }

    @Override
    public void addDecorations(RecyclerView recyclerView) {
      // Tells RecyclerView that adapter changes do not alter its own size, so item updates need no
      // relayout of the RecyclerView itself.
      recyclerView.setHasFixedSize(true);
      Drawable divider = recyclerView.getContext().getResources()
          .getDrawable(R.drawable.list_item_divider, recyclerView.getContext().getTheme());
      recyclerView.addItemDecoration(new DividerItemDecoration(divider));
    }

    @Override
    public void configureAdapter(GridContentAdapter adapter) {
      // A null filter makes isFullWidthPosition false everywhere, so every item keeps its list
      // view type.
      adapter.setFullWidthFilter(null);
    }
  }

  /**
   * Prepare a recycler view for displaying a list of content items with additional decorations.
   */
  public static class DecoratedListLayoutStrategy extends ListLayoutStrategy {
    @Override
    public void addDecorations(RecyclerView recyclerView) {
      // Keeps the list strategy's LinearLayoutManager and null filter; only the decorations
      // differ, being delegated to ListDecorations for padding and dividers.
      recyclerView.setHasFixedSize(true);
      ListDecorations.applyContentPadding(recyclerView, recyclerView.getContext());
      ListDecorations.addDividers(recyclerView, recyclerView.getContext());
    }
  }

  /**
   * Prepare a recycler view for displaying a grid of content items.
   */
  public static class GridLayoutStrategy implements LayoutStrategy {
    /**
     * These fields are package-private and read on every span lookup and filter call, not copied
     * when the layout manager is created.
     */
    int spanCount = 2;
    List<Integer> fullWidthPositions = Arrays.asList(1, 2);
    int fullWidthThreshold = 3;

    @Override
    public void addDecorations(RecyclerView recyclerView) {
      recyclerView.setHasFixedSize(true);
      Drawable listDivider = recyclerView.getContext().getResources()
          .getDrawable(R.drawable.list_item_divider, recyclerView.getContext().getTheme());
      Drawable gridDivider = recyclerView.getContext().getResources()
          .getDrawable(R.drawable.grid_item_divider, recyclerView.getContext().getTheme());
      // The layout direction comes from the resource configuration and is passed to
      // GridItemDecoration along with both divider drawables.
      boolean isRtl = recyclerView.getContext().getResources().getConfiguration()
          .getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      recyclerView.addItemDecoration(new GridItemDecoration(listDivider, gridDivider, isRtl));
    }

    @Override
    public void configureAdapter(GridContentAdapter adapter) {
      // The filter ignores fullWidthThreshold, so positions 1 and 2 get the adapter's grid view
      // types whatever the item count.
      adapter.setFullWidthFilter(new GridContentAdapter.PositionFilter() {
        @Override
        public boolean matches(int position) {
          return fullWidthPositions.contains(position);
        }
      });
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(final RecyclerView recyclerView) {
      GridLayoutManager layoutManager = new GridLayoutManager(
          recyclerView.getContext(), spanCount);
      layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          // Example with spanCount 2 and five items: position 0 spans 2, positions 1 and 2 span 1
          // each and share a row, and positions 3 and 4 span 2. With only two items every position
          // spans 2. The count is read on each call, so it follows inserts and removals.
          return recyclerView.getAdapter().getItemCount() >= fullWidthThreshold
              && fullWidthPositions.contains(position) ? 1 : spanCount;
        }
      });
      return layoutManager;
    }
  }
}
