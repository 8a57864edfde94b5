/*
 * Shows a horizontally scrolling row of objectives under a clickable header, with a progress bar
 * the caller can show or hide. Construction inflates the layout, binds the child views, then has
 * the hosting activity's component inject the adapter and analytics helper before the adapter is
 * wired in. Callers push data through setGuides. Tapping an item logs it and opens
 * GuideTagActivity for that objective. Tapping the header logs the section and forwards to an
 * optional listener.
 */
package com.google.android.apps.secrets.ui.home.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.data.model.Objective;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.home.BestPracticeGuideAdapter;
import com.google.android.apps.secrets.ui.tag.GuideTagActivity;

import java.util.List;

public class BestPracticeGuideView extends LinearLayout implements BestPracticeGuideAdapter.OnObjectiveClickListener {
    @BindView(R.id.layout_best_practice_guide_header)
    RelativeLayout mBestPracticeGuideHeader;
    @BindView(R.id.recycler_best_practice_guide)
    RecyclerView mBestPracticeGuideRecycler;
    @BindView(R.id.progress_best_practice_guide)
    ProgressBar mProgress;
    @BindView(R.id.text_best_practice_guide)
    TextView mTitleTextView;
    /**
     * Package-private so the injector can assign this and analytics; both are null until injection
     * runs inside initView.
     */
    BestPracticeGuideAdapter adapter;
    AnalyticsHelper analytics;
    private HeaderClickListener headerClickListener;

    public BestPracticeGuideView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_best_practice_guide, this);
        // Binding must follow inflation so the ids exist. The next step casts the context to
        // BaseActivity, so any other context throws ClassCastException.
        ButterKnife.bind(this);
        ((BaseActivity) getContext()).getComponent().inject(this);

        // Reads the title text once, at construction, so later changes to the title are not
        // reflected in this description.
        mTitleTextView.setContentDescription(
                getResources().getString(R.string.content_description_group_heading,
                        mTitleTextView.getText()));

        // The recycler does not join nested scrolling with an enclosing scrolling parent.
        mBestPracticeGuideRecycler.setNestedScrollingEnabled(false);

        // The adapter only exists after the injection above, so this and the following adapter
        // calls must stay after it.
        adapter.setOnObjectiveClickListener(this);

        // Horizontal and not reversed, so the first objective sits at the leading edge.
        mBestPracticeGuideRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));

        mBestPracticeGuideRecycler.setAdapter(adapter);
    }

    /**
     * Set the guides in the view and refresh the view data.
     */
    public void setGuides(List<Objective> objectives) {
        // The list is handed to the adapter, and notifyDataSetChanged then redraws every item
        // rather than animating individual changes.
        adapter.setObjectives(objectives);
        adapter.notifyDataSetChanged();
    }

    /**
     * @param listener callback to be invoked when the view's header is clicked
     */
    public void setHeaderClickListener(HeaderClickListener listener) {
        // Passing null clears the callback; onHeaderClicked checks for null before calling it.
        headerClickListener = listener;
    }

    /**
     * Sets the visibility of the progress bar.
     *
     * @param visible whether the progress bar should be visible
     */
    public void setProgressVisible(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onObjectiveClick(Objective objective) {
        // The click is logged before the activity is started, using the objective's display title.
        analytics.logGuideClicked(objective.getDisplayTitle());

        getContext().startActivity(GuideTagActivity.createIntent(getContext(), objective));
    }

    @OnClick(R.id.layout_best_practice_guide_header)
    public void onHeaderClicked() {
        analytics
                .logSectionHeaderClicked(getResources().getString(R.string
                        .title_best_practice_guide));
        // The analytics event is sent even when no listener is set.
        if (headerClickListener != null) {
            headerClickListener.onHeaderClick();
        }
    }

    public interface HeaderClickListener {
        void onHeaderClick();
    }
}
