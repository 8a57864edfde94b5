/*
 * Prepares a RecyclerView of content items for either a phone or a tablet layout. setUpList sets
 * up the adapter first: tablet item sizing, the read-state subscription and a default click
 * listener. It then sets up the view, with fixed size and dividers on phones only, and finally
 * attaches the adapter and a layout manager chosen from the layout type and screen size. The
 * ReadStateSubscriber and ContentPresenter stay bound to the adapter until release drops both.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.common.DividerItemDecoration;
import com.google.android.apps.secrets.ui.foryou.ForYouAdapter;

public class ContentLayoutHelper2 {

    private Context context;
    private final ContentPresenter feed;
    private final ReadStateSubscriber readStateSubscriber;
    private final ContentNavigator adapterListener;

    public ContentLayoutHelper2(Context context, ContentPresenter feed, ReadStateSubscriber
                                        readStateSubscriber, ContentNavigator adapterListener) {
        this.context = context;
        this.feed = feed;
        this.readStateSubscriber = readStateSubscriber;
        this.adapterListener = adapterListener;
    }

    /**
     * Tablet means the smallest screen width is at least 600; this one test decides dividers, item
     * sizing and the layout manager below.
     */
    public boolean isTablet() {
        return DisplayUtils.isSmallestWidthAtLeast(context, 600);
    }

    /**
     * selectedActions may be null or empty; only a non-empty array is handed to the adapter, and
     * only then is the presenter attached to the list.
     */
    public void setUpList(RecyclerView list, ContentAdapter adapter, LayoutType layoutType, int[]
            selectedActions) {

        configureAdapter(adapter, layoutType);
        configureView(list);

        list.setAdapter(adapter);
        if (selectedActions != null && selectedActions.length > 0) {
            adapter.setSelectedActions(selectedActions);
            feed.attach(adapter, list, list);
        }
        list.setLayoutManager(createLayoutManager(layoutType, adapter));
    }

    /**
     * Undoes the subscription and presenter attachment made by setUpList, so bus events stop
     * reaching the old adapter once the list goes away.
     */
    public void release() {
        readStateSubscriber.unsubscribe();
        feed.detach();
    }

    public enum LayoutType {
        GRID,
        HORIZONTAL_LIST
    }

    private void configureView(RecyclerView list) {
        list.setHasFixedSize(true);
        // Dividers are added only on phones; tablet grids and horizontal lists get none.
        if (!isTablet()) {
            @SuppressWarnings("deprecation")
            Drawable dividerDrawable = context.getResources().getDrawable(R.drawable
                    .list_item_divider, context.getTheme());
            list.addItemDecoration(new DividerItemDecoration(dividerDrawable));
        }
    }

    private void configureAdapter(ContentAdapter adapter, LayoutType layoutType) {
        // configure adapter
        if (isTablet() && layoutType == LayoutType.HORIZONTAL_LIST) {
            adapter.setItemWidth(DisplayUtils.dpToPx(240));
            adapter.setSummaryLines(2);
        }

        // subscribe adapter
        readStateSubscriber.subscribe(adapter);

        // set default listener
        if (adapter.getContentListener() == null) {
            // A content listener already set by the caller is kept; otherwise clicks are forwarded
            // to the injected ContentNavigator.
            adapter.setContentListener(new ContentAdapter.ForwardingContentListener
                    (adapterListener));
        }
    }

    private RecyclerView.LayoutManager createLayoutManager(LayoutType layoutType, final ContentAdapter adapter) {

        RecyclerView.LayoutManager layoutManager;

        // Phones, and a null layout type, always get a vertical LinearLayoutManager, so GRID and
        // HORIZONTAL_LIST only differ on tablets.
        if (isTablet() && layoutType != null) {
            switch (layoutType) {
                case GRID:
                    // Six columns let a row hold either two items of span 3 or three items of span
                    // 2.
                    final int NUM_COLUMNS = 6;
                    GridLayoutManager rlm = new GridLayoutManager(context, NUM_COLUMNS);
                    rlm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            ForYouAdapter fya = adapter instanceof ForYouAdapter ? (ForYouAdapter)
                                    adapter : null;
                            // Header and footer rows of a ForYouAdapter take the full width of all
                            // six columns.
                            if (fya != null && (fya.isFooterPosition(position) || fya
                                    .isHeaderPosition(position))) {
                                return NUM_COLUMNS;
                            }
                            // On screens at least 800 wide, items cycle in groups of five: indexes
                            // 0 and 1 (mod 5) span 3 and fill one row, while 2 to 4 span 2 and
                            // fill the next, giving rows 0,1 | 2,3,4 | 5,6. A header at position 0
                            // shifts the count back by one so the pattern starts at the first
                            // item.
                            if (DisplayUtils.isScreenWidthAtLeast(context, 800)) {
                                // rows alternate between two and three items
                                int p = fya != null && fya.isHeaderPosition(0) ? position - 1 :
                                        position;
                                switch (p % 5) {
                                    case 0:
                                    case 1:
                                        return 3;
                                    default:
                                        return 2;
                                }
                            } else {
                                // Narrower tablets show two items in every row.
                                return 3;
                            }
                        }
                    });
                    layoutManager = rlm;
                    break;
                case HORIZONTAL_LIST:
                    layoutManager = new LinearLayoutManager(context, LinearLayoutManager
                            .HORIZONTAL, false);
                    break;
                default:
                    layoutManager = null;
                    break;
            }
        } else {
            layoutManager = new LinearLayoutManager(context);
        }
        return layoutManager;
    }
}
