/*
 * Shows one article type (videos when the type is VIDEO, posts otherwise) as a content card beside
 * or below a topic cloud, acting as the view for ExternalContentPresenter. The presenter is
 * attached in onCreateView and detached in onDestroyView, and in between it calls the show*
 * methods, each of which switches visibility among the progress bar, the error text, the content
 * card and the offline container. Topic clicks, the sort button, the see-more footer and the
 * offline view's reload all call back into the presenter, and the sort dialog returns its choice
 * through onActivityResult. The instance is retained, and it also saves its last content, title,
 * sort and flags to the Bundle so it can redraw without a reload.
 */
package com.google.android.apps.secrets.ui.externalcontent;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.SortOrder;
import com.google.android.apps.secrets.helpers.AccessibilityAnnouncer;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.helpers.LanguageTopics;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;
import com.google.android.apps.secrets.ui.content.widget.ContentGroupCardView;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.topiccloud.TopicCloudFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment that displays a list of external articles of a specific type, such as videos
 * or posts.
 */
public class ExternalContentFragment extends BaseFragment implements ExternalContentView {

  /**
   * Key under which newInstance stores the ArticleType in the arguments; onCreate reads it back,
   * so the type survives re-creation.
   */
  static final String ARGUMENT_CONTENT_TYPE = "ARGUMENT_CONTENT_TYPE";

  /**
   * Bundle keys shared by onSaveInstanceState and the restore in onCreate. The topic cloud is
   * stored as a fragment reference through the FragmentManager, not as a value.
   */
  private static final String KEY_TOPIC_CLOUD = "KEY_TOPIC_CLOUD";
  private static final String KEY_CONTENT_TITLE = "KEY_CONTENT_TITLE";
  private static final String KEY_CONTENT = "KEY_CONTENT";
  private static final String KEY_SORT_BY = "KEY_SORT_BY";
  private static final String KEY_SHOW_SORT_BUTTON = "KEY_SHOW_SORT_BUTTON";
  private static final String KEY_SHOW_MORE_BUTTON = "KEY_SHOW_MORE_BUTTON";
  private static final String KEY_SELECTED_TOPIC = "KEY_SELECTED_TOPIC";

  /**
   * Tag under which showSortDialog shows the dialog in the FragmentManager.
   */
  private static final String TAG_SORT_DIALOG = "TAG_SORT_DIALOG";

  /**
   * Holds the topic cloud fragment. onCreateView sets its width from the screen width.
   */
  @BindView(R.id.topic_cloud_container)
  FrameLayout mTopicCloudContainer;

  @BindView(R.id.content_container)
  NestedScrollView mContentContainer;

  @BindView(R.id.progress_content)
  ProgressBar mProgressContent;

  @BindView(R.id.text_no_content_error)
  TextView mTextViewContentError;

  @BindView(R.id.error_container)
  NestedScrollView mErrorContainer;

  @BindView(R.id.content_group_card)
  ContentGroupCardView mContentGroupCardView;

  @BindView(R.id.layout_container)
  LinearLayout mLayoutContainer;

  @Inject
  ExternalContentPresenter presenter;

  @Inject
  AnalyticsHelper analytics;

  /**
   * Set both by newInstance and again from the arguments in onCreate; the arguments copy is the
   * one that outlives re-creation.
   */
  public Article.ArticleType contentType;

  private TopicCloudFragment topicCloudFragment;

  /**
   * Last content drawn. Null together with contentTitle means nothing has loaded yet, so
   * onCreateView asks the presenter to load. An empty list, set by showEmptyState, restores the
   * empty state instead.
   */
  private List<? extends Article> contentList = null;
  private String contentTitle = null;

  private boolean showSortButton = false;
  private boolean showMoreButton = false;
  /**
   * Set only by showContent and not written to the Bundle.
   */
  private boolean rtlLayout = false;
  private SortOrder sortBy = SortOrder.DATE;
  /**
   * Topic currently picked in the cloud, or null. changeSort receives it to keep the topic filter,
   * and showSortDialog uses it to decide whether to offer the third option.
   */
  private SelectableItem selectedTopic = null;

  private TopicCloudFragment.TopicSelectionListener topicCloudListener =
      new TopicCloudFragment.TopicSelectionListener() {
        @Override
        public void onTopicSelected(SelectableItem selectedTopic) {
          // The item's own selected flag decides whether this is a selection or a deselection;
          // only selections are logged.
          if (selectedTopic.selected) {
            selectTopic(selectedTopic);
            analytics.logTopicSelected(selectedTopic.title);
          } else {
            deselectTopic(selectedTopic);
          }
        }

        @Override
        public void onTopicsChanged(List<SelectableItem> selectedTopics) {
        }
      };

  /**
   * The sort button only asks the presenter to check connectivity with the current sort; the
   * dialog itself opens through showSortDialog.
   */
  ContentGroupCardView.SortByClickListener sortByClickListener = new
      ContentGroupCardView.SortByClickListener() {
        @Override
        public void onClick() {
          presenter.observeConnectivity(sortBy);
        }
      };

  ContentGroupCardView.FooterButtonClickListener footerClickListener = new
      ContentGroupCardView.FooterButtonClickListener() {
        @Override
        public void onClick() {
          presenter.reload();
        }
      };

  /**
   * Puts the type in the arguments and also sets the field directly, so the field is usable before
   * onCreate runs.
   */
  public static ExternalContentFragment newInstance(Article.ArticleType type) {
    Bundle args = new Bundle();
    args.putSerializable(ARGUMENT_CONTENT_TYPE, type);

    ExternalContentFragment fragment = new ExternalContentFragment();
    fragment.setArguments(args);
    fragment.contentType = type;

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A retained instance keeps its fields across configuration changes; the Bundle restore below
    // handles re-creation with a saved state.
    setRetainInstance(true);

    // Injection must run before analytics is used just below.
    getComponent().inject(this);

    contentType = (Article.ArticleType) getArguments().getSerializable(ARGUMENT_CONTENT_TYPE);

    if (contentType == null) {
      throw new RuntimeException("ExternalContentFragment requires a content type");
    }

    if (contentType == Article.ArticleType.VIDEO) {
      analytics.logScreenView("Videos");
    } else {
      analytics.logScreenView("Posts");
    }

    // The content keys are written only when content existed. Without them, getParcelableArrayList
    // and getString return null, contentList and contentTitle stay null, and onCreateView reloads.
    if (savedInstanceState != null) {
      topicCloudFragment = (TopicCloudFragment)
          getFragmentManager().getFragment(savedInstanceState, KEY_TOPIC_CLOUD);
      contentList = savedInstanceState.getParcelableArrayList(KEY_CONTENT);
      contentTitle = savedInstanceState.getString(KEY_CONTENT_TITLE);
      showSortButton = savedInstanceState.getBoolean(KEY_SHOW_SORT_BUTTON);
      showMoreButton = savedInstanceState.getBoolean(KEY_SHOW_MORE_BUTTON);
      // Written with sortBy.toString() in onSaveInstanceState, so toString and fromValue must
      // agree on the text form.
      sortBy = SortOrder.fromValue(savedInstanceState.getString(KEY_SORT_BY));
      selectedTopic = savedInstanceState.getParcelable(KEY_SELECTED_TOPIC);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_external_content, container, false);
    // Fills the @BindView fields; this must come before any m* field is used.
    ButterKnife.bind(this, view);

    // Attaching first lets the loadType call below reach this view.
    presenter.attachView(this);

    if (contentType == Article.ArticleType.VIDEO) {
      getActivity().setTitle(R.string.title_videos);
    } else {
      getActivity().setTitle(R.string.title_posts);
    }

    // At a width of 720 or more, the cloud sits beside the content at its natural width; below
    // that it stacks on top at full width.
    if (DisplayUtils.isScreenWidthAtLeast(getContext(), 720)) {
      mLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
      mTopicCloudContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
    } else {
      mLayoutContainer.setOrientation(LinearLayout.VERTICAL);
      mTopicCloudContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    // At 600 or more, the cloud lists topics vertically; below that it is a horizontal strip. For
    // example, a width of 650 gives a stacked, full-width cloud in VERTICAL mode. An existing
    // (retained or restored) cloud only gets its mode and listener reattached instead of a new
    // fragment being added.
    if (DisplayUtils.isScreenWidthAtLeast(getContext(), 600)) {
      if (topicCloudFragment != null) {
        topicCloudFragment.setDisplayMode(TopicCloudFragment.DisplayMode.VERTICAL);
        topicCloudFragment.setListener(topicCloudListener);
      } else {
        showTopicCloud(TopicCloudFragment.DisplayMode.VERTICAL);
      }
    } else {
      if (topicCloudFragment != null) {
        topicCloudFragment.setDisplayMode(TopicCloudFragment.DisplayMode.HORIZONTAL);
        topicCloudFragment.setListener(topicCloudListener);
      } else {
        showTopicCloud(TopicCloudFragment.DisplayMode.HORIZONTAL);
      }
    }

    if (contentTitle != null && contentList != null) {
      if (!contentList.isEmpty()) {
        // Restore content on rotation
        showContent(contentTitle, contentList, sortBy, showMoreButton, rtlLayout);
        setShowSortButton(showSortButton);
      } else {
        showEmptyState();
      }
    } else {
      // A fresh load always starts with DATE, whatever sortBy holds.
      presenter.loadType(contentType, true, SortOrder.DATE);
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    presenter.detachView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Result of the sort dialog
      case 1045:
        if (resultCode == Activity.RESULT_OK) {
          SortOrder sortOrder =
              (SortOrder) data.getSerializableExtra("EXTRA_SELECTED_SORT_BY");

          analytics.logSortBy(sortOrder.value);
          // Passing selectedTopic keeps a topic-filtered list filtered under the new order.
          presenter.changeSort(sortOrder, selectedTopic);

          SortDialogFragment.SortOption selectedSortOption =
              SortDialogFragment.SortOption.fromSortKey(sortOrder);
          if (selectedSortOption != null) {
            AccessibilityAnnouncer.announceResource(
                AccessibilityAnnouncer.getSortSelectedStringRes(selectedSortOption),
                getActivity().getWindow());
          }
        }
        break;
      default:
        super.onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * The replace removes whatever fragment is already in the container; the commit runs
   * asynchronously.
   */
  private void showTopicCloud(TopicCloudFragment.DisplayMode displayMode) {
    topicCloudFragment = TopicCloudFragment.newInstance(displayMode);
    topicCloudFragment.setListener(topicCloudListener);
    getFragmentManager().beginTransaction()
        .replace(R.id.topic_cloud_container, topicCloudFragment)
        .commit();
  }

  private void selectTopic(SelectableItem selectedTopic) {
    // The topic is stored before loading, so later sorts and saves use it. The announcement uses
    // the localized title, while the load uses the raw item.
    this.selectedTopic = selectedTopic;

    SelectableItem localizedTopic = (SelectableItem) LanguageTopics.localizeLanguageTopic(selectedTopic);
    String announcement = getString(R.string.topic_selected, localizedTopic.title);
    AccessibilityAnnouncer.announce(announcement, getActivity().getWindow());

    presenter.loadTopic(selectedTopic, contentType, true, sortBy);
  }

  private void deselectTopic(SelectableItem deselectedTopic) {
    selectedTopic = null;

    SelectableItem localizedTopic = (SelectableItem) LanguageTopics.localizeLanguageTopic(deselectedTopic);

    String announcement = getString(R.string.topic_unselected, localizedTopic.title);
    AccessibilityAnnouncer.announce(announcement, getActivity().getWindow());

    // UNREAD is dropped to DATE once no topic is selected, matching showSortDialog, which offers
    // the unread option only with a topic. For example, UNREAD becomes DATE, while POPULAR stays
    // POPULAR.
    SortOrder sortOrder = sortBy == SortOrder.UNREAD ? SortOrder.DATE : sortBy;
    presenter.loadType(contentType, true, sortOrder);
  }

  @Override
  public void clearTopicSelection() {
    // Only reloads the cloud's topics; selectedTopic is left unchanged here.
    if (topicCloudFragment != null) {
      topicCloudFragment.loadTopics();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    if (topicCloudFragment != null) {
      getFragmentManager().putFragment(outState, KEY_TOPIC_CLOUD, topicCloudFragment);
    }

    // Content state is saved only when both content and title exist, so the restore in onCreate
    // sees all of these keys or none of them.
    if (contentList != null && contentTitle != null) {
      outState.putString(KEY_CONTENT_TITLE, contentTitle);
      // Copied into an ArrayList because putParcelableArrayList requires one.
      outState.putParcelableArrayList(KEY_CONTENT, new ArrayList<Article>(contentList));
      outState.putString(KEY_SORT_BY, sortBy.toString());
      outState.putBoolean(KEY_SHOW_SORT_BUTTON, showSortButton);
      outState.putBoolean(KEY_SHOW_MORE_BUTTON, showMoreButton);
      outState.putParcelable(KEY_SELECTED_TOPIC, selectedTopic);
    }
  }

  @Override
  public void showContent(String title, List<? extends Article> articles, SortOrder sortOrder,
      boolean showMore, boolean isRTL) {
    // Records the state before drawing it, so a later save or rotation can repeat this call.
    this.contentTitle = title;

    this.contentList = articles;
    this.sortBy = sortOrder;
    this.rtlLayout = isRTL;

    String sortLabel = sortLabel(sortOrder);

    // A type-level title (the one getTitleForType returns) shows only the sort label. Any other
    // title, such as a topic, becomes "title (label)". With no label, the plain title is shown.
    if (sortLabel != null) {
      if (title.equals(getTitleForType(contentType))) {
        mContentGroupCardView.setTitle(sortLabel);
      } else {
        mContentGroupCardView.setTitle(title + " (" + sortLabel + ")");
      }
    } else {
      mContentGroupCardView.setTitle(title);
    }

    // RTL is forced only when requested; otherwise the direction follows the locale.
    if (rtlLayout) {
      mContentGroupCardView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    } else {
      mContentGroupCardView.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    // The raw List cast passes the wildcard list to the card.
    mContentGroupCardView.setGroupContent((List) articles);
    mContentGroupCardView.setHeaderClickable(false);
    mContentGroupCardView.setHeaderChevronVisible(false);
    mContentGroupCardView.setSortByClickListener(sortByClickListener);

    // Kept so that setPaginationEnabled(false) can restore the footer button.
    this.showMoreButton = showMore;
    setShowMoreButton(showMoreButton);

    mContentGroupCardView.setVisibility(View.VISIBLE);
    mContentContainer.setVisibility(View.VISIBLE);

    // Null while this runs inside onCreateView during a restore, because the view is not yet
    // returned.
    if (getView() != null) {
      getView().setBackgroundColor(Color.TRANSPARENT);
    }

    int size = articles.size();

    // Set up content description - type, count, and sort order
    if (size > 0) {
      String contentDescription;
      if (title.equals(getTitleForType(contentType))) {
        contentDescription = title + ". " + sortLabel + ". ";
      } else {
        contentDescription = title + " " + getActivity().getTitle() + ". " + sortLabel + ". ";
      }

      String itemSize = getResources()
          .getQuantityString(R.plurals.numberOfItemsAvailable, size, size);

      contentDescription += (itemSize + ". ");
      mContentGroupCardView.setContentDescription(contentDescription);
    }

    mProgressContent.setVisibility(View.GONE);
    mTextViewContentError.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
  }

  /**
   * Returns null for a null order or an order with no case below. For UNREAD the wording depends
   * on the content type.
   */
  private String sortLabel(SortOrder sortOrder) {
    String result = null;

    if (sortOrder != null) {
      switch (sortOrder) {
        case DATE:
          result = getString(R.string.sorted_by_date);
          break;
        case POPULAR:
          result = getString(R.string.sorted_by_popularity);
          break;
        case UNREAD:
          if (contentType == Article.ArticleType.VIDEO) {
            result = getString(R.string.sorted_by_unwatched);
          } else {
            result = getString(R.string.sorted_by_unread);
          }
          break;
        default:
          break;
      }
    }

    return result;
  }

  @Override
  public void showContentList(List<? extends Article> articles, boolean showMore) {
    // A null or empty page leaves the card's current items; the footer still updates. contentList
    // is not changed here, so a save still holds the showContent list.
    if (articles != null && !articles.isEmpty()) {
      mContentGroupCardView.setContentList((List) articles);
    }

    this.showMoreButton = showMore;
    setShowMoreButton(showMoreButton);
  }

  @Override
  public void showError(int stringRes) {
    mTextViewContentError.setText(stringRes);
    mTextViewContentError.setVisibility(View.VISIBLE);
    mContentContainer.setVisibility(View.VISIBLE);

    if (getView() != null) {
      getView().setBackgroundColor(Color.TRANSPARENT);
    }

    // Announced so screen-reader users hear the error, which otherwise only appears as text.
    AccessibilityAnnouncer.announceResource(stringRes, getActivity().getWindow());

    mProgressContent.setVisibility(View.GONE);
    mContentGroupCardView.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override
  public void showEmptyState() {
    mTextViewContentError.setText(R.string.tag_empty_content);
    mTextViewContentError.setVisibility(View.VISIBLE);
    mContentContainer.setVisibility(View.VISIBLE);

    if (getView() != null) {
      getView().setBackgroundColor(Color.TRANSPARENT);
    }

    AccessibilityAnnouncer
        .announceResource(R.string.no_items_to_display, getActivity().getWindow());

    // Marks the state as empty so that onCreateView restores the empty state instead of reloading,
    // as long as contentTitle is also set.
    contentList = Collections.emptyList();

    mProgressContent.setVisibility(View.GONE);
    mContentGroupCardView.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.GONE);
  }

  @Override
  public void showProgress(boolean show) {
    // Hiding touches only the progress bar; the other views keep whatever state they had.
    if (show) {
      mProgressContent.setVisibility(View.VISIBLE);
      mContentContainer.setVisibility(View.VISIBLE);

      if (getView() != null) {
        getView().setBackgroundColor(Color.TRANSPARENT);
      }

      mTextViewContentError.setVisibility(View.GONE);
      mContentGroupCardView.setVisibility(View.GONE);
      mErrorContainer.setVisibility(View.GONE);
    } else {
      mProgressContent.setVisibility(View.GONE);
    }
  }

  @Override
  public void setPaginationEnabled(boolean enabled) {
    // While a page loads, the footer button is swapped for a footer spinner. When loading ends,
    // the button returns only if showMoreButton is set.
    if (enabled) {
      mContentGroupCardView.setFooterButtonVisible(false);
      mContentGroupCardView.setFooterProgressVisible(true);

      mContentContainer.setVisibility(View.VISIBLE);
      mProgressContent.setVisibility(View.GONE);
      mTextViewContentError.setVisibility(View.GONE);
      mErrorContainer.setVisibility(View.GONE);
    } else {
      mContentGroupCardView.setFooterProgressVisible(false);
      mContentGroupCardView.setFooterButtonVisible(showMoreButton);
    }
  }

  @Override
  public void showOfflineError() {
    // Looks for a view tagged TAG_OFFLINE; when none is found, the container is cleared and a
    // fresh offline view is added, so repeated calls do not stack views.
    if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createOfflineView());
    }

    if (getView() != null) {
      getView().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.slate_gray));
    }

    analytics.logOfflineDisplayed();
    mErrorContainer.setVisibility(View.VISIBLE);
    mContentContainer.setVisibility(View.GONE);
  }

  @Override
  public void setShowSortButton(boolean showSortButton) {
    // Stored so that the save and restore can bring the sort button back.
    this.showSortButton = showSortButton;
    mContentGroupCardView.setSortByVisible(showSortButton);
  }

  @Override
  public void showSortDialog(boolean allowTopicSort, SortOrder currentSortOrder) {
    // The third option appears only when the presenter allows it and a topic is selected. For
    // example, videos with a topic get DATE, POPULAR and UNWATCHED, while posts get UNREAD as the
    // third option.
    boolean topicSelected = selectedTopic != null;
    SortDialogFragment.SortOption[] options;
    if (allowTopicSort && topicSelected) {
      boolean isVideoType = contentType.equals(Article.ArticleType.VIDEO);
      options = new SortDialogFragment.SortOption[] {
          SortDialogFragment.SortOption.DATE,
          SortDialogFragment.SortOption.POPULAR,
          isVideoType
              ? SortDialogFragment.SortOption.UNWATCHED
              : SortDialogFragment.SortOption.UNREAD
      };
    } else {
      options = new SortDialogFragment.SortOption[] {
          SortDialogFragment.SortOption.DATE,
          SortDialogFragment.SortOption.POPULAR
      };
    }

    SortDialogFragment dialog = SortDialogFragment.newInstance(options, currentSortOrder);
    // Setting the target fragment with code 1045 sends the dialog's result to onActivityResult
    // here.
    dialog.setTargetFragment(ExternalContentFragment.this, 1045);
    dialog.show(getFragmentManager(), TAG_SORT_DIALOG);
  }

  @Override
  public String getTitleForType(Article.ArticleType type) {
    if (type == Article.ArticleType.VIDEO) {
      return getActivity().getString(R.string.title_videos);
    } else {
      return getActivity().getString(R.string.title_posts);
    }
  }

  private void setShowMoreButton(boolean showMore) {
    // Showing the button also hides the progress, error and offline views.
    if (showMore) {
      mContentGroupCardView.setFooterButtonVisible(true);
      mContentGroupCardView.setFooterButtonText(getString(R.string.see_more));
      mContentGroupCardView.setFooterButtonClickListener(footerClickListener);

      mContentContainer.setVisibility(View.VISIBLE);
      mProgressContent.setVisibility(View.GONE);
      mTextViewContentError.setVisibility(View.GONE);
      mErrorContainer.setVisibility(View.GONE);
    } else {
      mContentGroupCardView.setFooterButtonVisible(false);
    }
  }

  private OfflineView createOfflineView() {
    // Reload uses the current contentType and sortBy at click time; onSaved opens SavedActivity.
    OfflineView offlineView = new OfflineView(getContext(), 0);
    offlineView.setOfflineListener(new OfflineView.OfflineListener() {
      @Override
      public void onReload() {
        presenter.reloadType(contentType, sortBy);
      }

      @Override
      public void onSaved() {
        Intent intent = SavedActivity.createIntent(getContext());
        startActivity(intent);
      }
    });

    return offlineView;
  }
}
