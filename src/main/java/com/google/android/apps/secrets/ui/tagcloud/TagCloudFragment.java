/*
 * Shows topics as a cloud of pill views, lets the user toggle the selectable ones, and reports how
 * the selection differs from when the topics were loaded. TagCloudPresenter fetches the topics and
 * calls back through the TagCloudView methods. showTags stores the list in tags and records the
 * selected ids in selectedTags. Pill clicks then change only the flags inside tags, so tags holds
 * the live state and selectedTags the load-time baseline that hasSelectionChanged and the
 * newly-selected and newly-deselected queries compare against. onCreate must inject before
 * onCreateView attaches the presenter and loads, and onDestroyView detaches it and drops the bus
 * subscription.
 */
package com.google.android.apps.secrets.ui.tagcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.DataModels.ContentPair;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.helpers.RxBus;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.FlowLayout;
import com.google.android.apps.secrets.ui.common.TagPillView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class TagCloudFragment extends BaseFragment implements TagCloudView {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the two sides must
     * keep using the same constants.
     */
    private static final String KEY_TAGS = "KEY_TAGS";
    private static final String KEY_SELECTED_TAGS = "KEY_SELECTED_TAGS";
    private static final String KEY_TAG_CLOUD_ENABLED = "KEY_TAG_CLOUD_ENABLED";

    /**
     * presenter and bus are assigned by TagCloudFragment_MembersInjector during
     * getComponent().inject(this), which is why they are not private.
     */
    TagCloudPresenter presenter;
    RxBus bus;
    /**
     * These four views are assigned by ButterKnife.bind in onCreateView, so they are only usable
     * after that call.
     */
    @BindView(R.id.layout_tag_cloud) FrameLayout mTagCloudLayout;
    @BindView(R.id.flow_tags) FlowLayout mTagCloud;
    @BindView(R.id.progress_tags) ProgressBar mTagProgress;
    @BindView(R.id.text_no_tags_error) TextView mTagErrorText;
    private Subscription subscription;
    /**
     * Live list: the selected flag of each SelectableItem entry is changed in place by pill
     * clicks.
     */
    private List<? extends Topic> tags;
    /**
     * Sets the cloud's alpha through setTagCloudEnabled, and hasSelectionChanged always returns
     * false while it is false.
     */
    private boolean tagCloudEnabled = false;
    /**
     * Ids selected at the last showTags call; pill clicks never update it, so it stays the
     * comparison baseline.
     */
    private List<String> selectedTags;
    /**
     * Set through setListener; showTags skips the callback while it is null.
     */
    private Listener listener;

    public TagCloudFragment() {
    }

    // Injects dependencies and restores the saved tags and selection state.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, which dereferences presenter and bus.
        getComponent().inject(this);

        // The Bundle is only non-null when the fragment is recreated; on first creation tags stays
        // null, so refreshTags asks the presenter to load.
        if (savedInstanceState != null) {
            tags = savedInstanceState.getParcelableArrayList(KEY_TAGS);
            selectedTags = savedInstanceState.getStringArrayList(KEY_SELECTED_TAGS);
            tagCloudEnabled = savedInstanceState.getBoolean(KEY_TAG_CLOUD_ENABLED, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_cloud, container, false);
        ButterKnife.bind(this, view);
        // Attached before refreshTags because TagCloudPresenter.loadTags starts with
        // checkViewAttached().
        presenter.attachView(this);

        refreshTags();

        // Reloads the tags on every UserSignedIn event. The subscription is released in onDestroyView().
        subscription = bus.ofType(ContentPair.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object event) {
                        onUserSignedIn((ContentPair) event);
                    }

                    public void onUserSignedIn(ContentPair event) {
                        timber.log.Timber.i("UserSignedIn event received");
                        // Reloads even when tags are already shown; loadTags unsubscribes any load
                        // still in progress before starting a new one.
                        TagCloudFragment.this.presenter.loadTags();
                    }
                });

        return view;
    }

    // Saves the loaded tags and the selection state.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bundle only accepts an ArrayList, so any other List implementation is copied into one;
        // the same applies to selectedTags below.
        if (tags != null) {
            outState.putParcelableArrayList(KEY_TAGS,
                    tags instanceof ArrayList ? ((ArrayList<Topic>) tags)
                            : new ArrayList<Topic>(tags));
        }
        if (selectedTags != null) {
            outState.putSerializable(KEY_SELECTED_TAGS,
                    selectedTags instanceof ArrayList ? ((ArrayList<String>) selectedTags)
                            : new ArrayList<String>(selectedTags));
        }
        // Always written; onCreate falls back to false when the key is missing.
        outState.putBoolean(KEY_TAG_CLOUD_ENABLED, tagCloudEnabled);
    }

    // Detaches the presenter and stops listening for sign-in events.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching makes the presenter unsubscribe its pending load, so no result reaches views
        // that are being torn down.
        presenter.detachView();
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void showTags(List<? extends Topic> tags) {
        this.tags = tags;
        // Snapshot used by hasSelectionChanged, getNewlySelectedTags and getNewlyDeselectedTags,
        // which compare its entries with tag.id.
        selectedTags = SelectableItem.getSelectedIds(tags);

        // Cleared first so that a second load replaces the pills instead of appending a second
        // set.
        mTagCloud.removeAllViews();
        addTagViews(tags);
        mTagErrorText.setVisibility(View.GONE);
        mTagCloud.setVisibility(View.VISIBLE);
        if (listener != null) {
            // Called after the pills are in place, so the listener can already query the
            // selection.
            listener.onTagsLoaded();
        }
    }

    @Override
    public void showLoading(boolean visible) {
        // Toggles the cloud and the progress bar against each other; the error text is left as it
        // is.
        mTagCloud.setVisibility(visible ? View.GONE : View.VISIBLE);
        mTagProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError() {
        mTagErrorText.setVisibility(View.VISIBLE);
        mTagCloud.setVisibility(View.GONE);
    }

    @Override
    public void setTagCloudEnabled(boolean enabled) {
        tagCloudEnabled = enabled;
        // Only the look changes (full or 0.4 opacity); the pills' click listeners stay attached.
        mTagCloud.setAlpha(enabled ? 1 : 0.4f);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isTagCloudEnabled() {
        return tagCloudEnabled;
    }

    public void refreshTags() {
        // Without tags the presenter loads them, which needs the view attached; with restored tags
        // the pills are rebuilt locally with no load.
        if (tags == null) {
            presenter.loadTags();
        } else {
            addTagViews(tags);
            // Re-applies the saved enabled state so the newly inflated cloud gets the right alpha.
            setTagCloudEnabled(tagCloudEnabled);
            mTagErrorText.setVisibility(View.GONE);
            mTagCloud.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds one pill per topic; only SelectableItem topics get a click listener, so the rest are
     * display-only.
     */
    private void addTagViews(List<? extends Topic> tags) {
        for (final Topic topic : tags) {
            TagPillView tagPill = new TagPillView(getActivity());
            // A topic that is not a SelectableItem always starts unselected.
            boolean selected = topic instanceof SelectableItem && ((SelectableItem) topic).selected;
            tagPill.setTagModel(topic);
            tagPill.setSelected(selected);
            tagPill.setPillColor(android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.accent), false);

            if (topic instanceof SelectableItem) {
                tagPill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the pill's own selected state, then writes the same value into the
                        // element of the fragment's current tags list at topic's index, found with
                        // indexOf and therefore with Topic.equals.
                        boolean selected = !v.isSelected();
                        v.setSelected(selected);
                        ((TagPillView) v).setElevated(selected);
                        ((SelectableItem) TagCloudFragment.this.tags
                                .get(TagCloudFragment.this.tags.indexOf(topic))).selected =
                                selected;
                        // Runs after the flag is written, so the listener sees the click in
                        // getSelectedTags and the other queries. It is called for both selecting
                        // and deselecting.
                        listener.onTagSelected(((SelectableItem) topic));
                    }
                });
            }

            mTagCloud.addView(tagPill);
        }
    }

    /**
     * returns a list of all selected tags.
     */
    public List<Topic> getSelectedTags() {
        List<Topic> selectedTags = new ArrayList<>();
        // Reads the live flags in tags; tags must be non-null here.
        for (Topic tag : tags) {
            if (tag instanceof SelectableItem && ((SelectableItem) tag).selected) {
                selectedTags.add(tag);
            }
        }
        return selectedTags;
    }

    /**
     * Determines whether the current selections differ from the stored selections.
     */
    public boolean hasSelectionChanged() {
        // Example: baseline [a, b] and current [a, c] give equal sizes but containsAll fails, so
        // it returns true. [b, a] gives false, because order is ignored. It also returns false if
        // either list is null or the cloud is disabled.
        boolean changed = false;
        if (tagCloudEnabled) {
            List<String> currentSelectedTags = SelectableItem.getSelectedIds(tags);
            changed = currentSelectedTags != null && selectedTags != null
                    && (selectedTags.size() != currentSelectedTags.size() || !currentSelectedTags
                            .containsAll(selectedTags));

        }
        return changed;
    }

    /**
     * returns a list of all the tags that have been selected by the user since the tags were
     * loaded
     */
    public List<Topic> getNewlySelectedTags() {
        List<Topic> newlySelectedTags = new ArrayList<>();

        // Returns an empty list when nothing has been loaded yet.
        if (selectedTags != null && tags != null) {
            for (Topic tag : tags) {
                // Example: baseline ids {a}, items a and b now selected, so only b is returned.
                if (tag instanceof SelectableItem && ((SelectableItem) tag).selected
                        && !selectedTags.contains(tag.id)) {
                    newlySelectedTags.add(tag);
                }
            }
        }
        return newlySelectedTags;
    }

    /**
     * returns a list of all the tags that have been deselected by the user since the tags were
     * loaded
     */
    public List<Topic> getNewlyDeselectedTags() {
        List<Topic> newlyDeselectedTags = new ArrayList<>();

        if (selectedTags != null && tags != null) {
            for (Topic tag : tags) {
                // Example: baseline ids {a, b}, only b still selected, so a is returned.
                if (tag instanceof SelectableItem && !((SelectableItem) tag).selected
                        && selectedTags.contains(tag.id)) {
                    newlyDeselectedTags.add(tag);
                }
            }
        }
        return newlyDeselectedTags;
    }

    public boolean hasEnoughSelectedTags(){
        // Example: two selected items give false and three give true.
        return countSelectedTags() >= 3;
    }

    /**
     * Counts the live selected flags in tags, which must be non-null.
     */
    private int countSelectedTags(){
        int count = 0;
        for (Topic tag : tags) {
            if (tag instanceof SelectableItem && ((SelectableItem) tag).selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * onTagsLoaded fires after showTags has built the pills; onTagSelected fires on every pill
     * toggle, in either direction.
     */
    public interface Listener {

        void onTagsLoaded();

        void onTagSelected(SelectableItem tagSelected);
    }
}
