/*
 * Shows a cloud of selectable topic pills in one of two layouts: a two-row, sideways-scrolling
 * staggered grid backed by TopicCloudAdapter, or a FlowLayout of pills. It reports selections and
 * list changes to a TopicSelectionListener. onCreateView binds the views, attaches the presenter
 * and builds the container for the current mode. It then loads topics, either by asking the
 * presenter or by re-rendering a list restored from saved state. The presenter answers through
 * showTopics, setLoading and showError. Click handlers write selection back into the shared topics
 * list, which is saved together with the mode.
 */
package com.google.android.apps.secrets.ui.topiccloud;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.FlowLayout;
import com.google.android.apps.secrets.ui.topiccloud.pill.TopicPill;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment containing the topic cloud.
 */
public class TopicCloudFragment extends BaseFragment implements TopicCloudView {

    /**
     * Set during onCreate through the component; it must be present before onCreateView calls
     * attachView.
     */
    TopicCloudPresenter presenter;

    @BindView(R.id.layout_topic_cloud)
    CardView mTopicCloudLayout;
    @BindView(R.id.frame_topic_cloud)
    FrameLayout mTopicCloud;
    @BindView(R.id.progress_topics)
    ProgressBar mTopicProgress;
    @BindView(R.id.text_no_topics_error)
    TextView mTopicErrorText;

    /**
     * Used when neither saved state nor the arguments supply a mode.
     */
    private DisplayMode displayMode = DisplayMode.VERTICAL;
    /**
     * Null means nothing has been loaded yet; loadTopics uses this to decide between asking the
     * presenter and re-rendering.
     */
    private List<SelectableItem> topics;
    private TopicSelectionListener listener;

    /**
     * Eight dp converted to pixels once, when the class loads, and used as padding on all sides of
     * either container.
     */
    private static final int padding = DisplayUtils.dpToPx(8);
    /**
     * Only the container matching displayMode is current: buildLayout replaces it, and
     * populateTopics uses the same branch to fill it.
     */
    private FlowLayout flowLayout;
    private RecyclerView recyclerView;

    private TopicCloudAdapter adapter;

    public static TopicCloudFragment newInstance(DisplayMode displayMode) {
        TopicCloudFragment fragment = new TopicCloudFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARGUMENT_DISPLAY_MODE", displayMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so that presenter is set before any view callback reads it.
        getComponent().inject(this);
        if (savedInstanceState != null) {
            // A restored list makes loadTopics render it directly, without a new request.
            topics = savedInstanceState.getParcelableArrayList("KEY_TOPICS");
            displayMode = (DisplayMode) savedInstanceState.getSerializable("KEY_PREVIOUS_DISPLAY_MODE");
        }
        // Arguments supply the mode only on a fresh start; a saved mode takes precedence over
        // them.
        Bundle args = getArguments();
        if (args != null && savedInstanceState == null) {
            displayMode = (DisplayMode) args.getSerializable("ARGUMENT_DISPLAY_MODE");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_cloud, container, false);
        ButterKnife.bind(this, view);
        presenter.attachView(this);
        buildLayout();
        loadTopics();

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        if (topics != null) {
            // The bundle needs an ArrayList, so any other list type is copied into one; an
            // ArrayList is stored as it is.
            outBundle.putParcelableArrayList(
                    "KEY_TOPICS", (topics instanceof ArrayList) ? (ArrayList) topics : new ArrayList<>(topics));
        }
        outBundle.putSerializable("KEY_PREVIOUS_DISPLAY_MODE", displayMode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter cancel its pending load once the bound views are going away.
        presenter.detachView();
    }

    @Override
    public void showTopics(List<SelectableItem> topics) {
        this.topics = topics;
        renderTopics();
    }

    @Override
    public void setLoading(boolean loading) {
        mTopicCloud.setVisibility(loading ? View.GONE : View.VISIBLE);
        mTopicProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        // Hides the cloud and shows the error text; renderTopics reverses both on the next
        // successful render.
        mTopicErrorText.setVisibility(View.VISIBLE);
        mTopicCloud.setVisibility(View.GONE);
    }

    public void setDisplayMode(DisplayMode displayMode) {
        // Before the view exists, only the field changes and onCreateView builds that mode later;
        // afterwards the container is rebuilt and topics are reloaded, re-rendering held topics
        // without a new request.
        if (this.displayMode != displayMode) {
            this.displayMode = displayMode;
            if (mTopicCloud != null) {
                buildLayout();
                loadTopics();
            }
        }
    }

    public void setListener(TopicSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Loads topics in the TopicCloud in one of two ways. If no topics are held yet, this method
     * will ask TopicCloudPresenter to retrieve and render topics. Otherwise, for example after the
     * topics were restored from the saved instance state, this method renders the held topics.
     */
    public void loadTopics() {
        if (topics == null) {
            presenter.loadTags();
        } else {
            renderTopics();
        }
    }

    /**
     * Populates and shows requested topics, then notifies listener that topics are changed.
     */
    private void renderTopics() {
        populateTopics(topics);
        mTopicErrorText.setVisibility(View.GONE);
        mTopicCloud.setVisibility(View.VISIBLE);

        if (listener != null) {
            listener.onTopicsChanged(topics);
        }
    }

    private void buildLayout() {
        // Clears the old container so that switching modes leaves exactly one in the frame.
        mTopicCloud.removeAllViews();
        switch (displayMode) {
            case HORIZONTAL:
                StaggeredGridLayoutManager gridLayoutManager =
                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
                adapter = new TopicCloudAdapter();

                recyclerView = new RecyclerView(getContext());
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setPadding(padding, padding, padding, padding);
                recyclerView.setClipToPadding(false);
                recyclerView.setAdapter(adapter);
                mTopicCloud.addView(recyclerView);
                break;
            default:
                flowLayout = new FlowLayout(getContext(), 1);
                flowLayout.setPadding(padding, padding, padding, padding);
                mTopicCloud.addView(flowLayout);
                break;
        }
    }

    private void populateTopics(List<SelectableItem> topics) {
        switch (displayMode) {
            case HORIZONTAL:
                // Lets the RecyclerView keep as many off-screen views as there are topics; with 12
                // topics, up to 12 views are cached.
                recyclerView.setItemViewCacheSize(topics.size());
                adapter.setTopics(topics);
                adapter.setClickListener(
                        new TopicCloudAdapter.TopicClickListener() {
                            @Override
                            public void onTopicClick(TopicPill view) {
                                // Toggles the pill: an unselected pill becomes selected and
                                // raised, and a selected one is cleared and lowered.
                                boolean elevate = !view.isSelected();
                                view.setSelected(elevate);
                                view.setElevated(elevate);

                                // Finds the list entry equal to the pill's topic with indexOf and
                                // copies the topic's selected flag into it, so saved state matches
                                // the pills.
                                SelectableItem listTopic = TopicCloudFragment.this.topics.get(TopicCloudFragment.this.topics.indexOf(view.getTopic()));
                                listTopic.selected = view.getTopic().selected;

                                listener.onTopicSelected(view.getTopic());
                            }
                        });
                break;
            default:
                // Every render removes the old pills and rebuilds one per list item, in list
                // order.
                flowLayout.removeAllViews();
                for (final SelectableItem topic : topics) {
                    TopicPill topicPill = new TopicPill(getActivity());
                    boolean selected = topic.selected;
                    topicPill.setTopic(topic);
                    topicPill.setSelected(selected);
                    topicPill.applyBackground(R.color.accent, false);

                    topicPill.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clear all views except the clicked one.
                                    boolean select = false;
                                    // Clears every other pill and its list entry, so at most one
                                    // pill stays selected; pills are matched by topic reference,
                                    // not equality.
                                    for (int i = 0; i < flowLayout.getChildCount(); i++) {
                                        TopicPill view = ((TopicPill) flowLayout.getChildAt(i));
                                        if (view.getTopic() != ((TopicPill) v).getTopic()) {
                                            SelectableItem topicItem = TopicCloudFragment.this.topics.get(TopicCloudFragment.this.topics.indexOf(view.getTopic()));
                                            topic.selected = false;
                                            topicItem.selected = false;
                                            flowLayout.getChildAt(i).setSelected(false);
                                        }
                                    }
                                    // Toggles the clicked pill, so clicking the only selected pill
                                    // leaves none selected.
                                    select = !v.isSelected();
                                    v.setSelected(select);
                                    // Lift the pill to give feedback.
                                    ((TopicPill) v).setElevated(select);

                                    // Keep used list in sync.
                                    SelectableItem listTopic = TopicCloudFragment.this.topics.get(TopicCloudFragment.this.topics.indexOf(topic));
                                    listTopic.selected = topic.selected;

                                    listener.onTopicSelected(topic);
                                }
                            });
                    flowLayout.addView(topicPill);
                }
        }
    }

    /**
     * HORIZONTAL builds the RecyclerView grid; VERTICAL falls into the default branch and uses the
     * FlowLayout.
     */
    public enum DisplayMode {
        VERTICAL, HORIZONTAL
    }

    /**
     * onTopicSelected follows each click in either layout, and onTopicsChanged follows each
     * render.
     */
    public interface TopicSelectionListener {
        void onTopicSelected(SelectableItem topic);

        void onTopicsChanged(List<SelectableItem> topic);
    }
}
