/*
 * Lets the user choose topics from an embedded tag-cloud fragment and submit them. The
 * view-creating override binds views, finds the tag cloud, gives it a selection listener, attaches
 * to the presenter and asks it to load data. The presenter then calls back through the
 * TagSelectionView methods to toggle progress, errors, the continue button and the avatar.
 * Clicking continue hands the selected tags to the presenter, and onSelectionDone records them and
 * calls finish on l(). The continue button's visibility is saved under "KEY_NEXT_VISIBLE" and
 * reapplied when the view is recreated.
 */
package com.google.android.apps.secrets.ui.personalization;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import com.a.a.i_2;
import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudFragment;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudListener;
import com.google.android.apps.secrets.util.AnalyticsTracker;
import com.google.android.apps.secrets.util.DialogUtils;
import com.google.android.apps.secrets.util.ImageLoadTarget;

import java.util.List;

public class TagSelectionFragment extends BaseFragment implements TagSelectionView {

  @Bind(R.id.continue_button) Button mNextButton;
  @Bind(R.id.user_image) ImageView mUserImage;

  /**
   * Mirrors the continue button's visibility so it can be written to the state bundle.
   */
  private boolean nextVisible = false;

  @Inject TagSelectionPresenter presenter;
  @Inject AnalyticsTracker tracker;

  private Dialog progressDialog;
  private TagCloudFragment tagCloudFragment;
  private TagCloudListener tagCloudListener = new SelectionTagCloudListener(this);

  @Override public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    // Injection has to come first, because the tracker field is still null until it runs.
    getComponent().inject(this);
    tracker.trackScreen("Personalization");
  }

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_tag_selection, container, false);
    ButterKnife.bind(this, root);

    // Retrieve child fragment instance
    tagCloudFragment = (TagCloudFragment) o().a(R.id.tagcloud_fragment);

    // Set callbacks
    tagCloudFragment.setListener(tagCloudListener);
    // The view is attached before loadData so that callbacks from the load have a view to reach.
    presenter.attachView(this);

    presenter.loadData();

    // A restored bundle with true makes the button VISIBLE again. With no bundle, the layout's own
    // initial visibility is recorded instead, so the saved value always matches the screen.
    if (savedInstanceState != null) {
      setNextVisible(savedInstanceState.getBoolean("KEY_NEXT_VISIBLE", false));
    } else {
      nextVisible = mNextButton.getVisibility() == View.VISIBLE;
    }

    return root;
  }

  @Override public void e(Bundle outState) {
    super.e(outState);
    // The key must match the one read when the view is created.
    outState.putBoolean("KEY_NEXT_VISIBLE", nextVisible);
  }

  @Override public void f() {
    super.f();
    // Detaching stops the presenter from calling into a fragment whose views are gone.
    presenter.detachView();
  }

  @OnClick(R.id.continue_button) public void onNextButtonClick() {
    List<Topic> interests = tagCloudFragment.getSelectedTags();
    presenter.submitSelection(interests);
  }

  @Override public void onSelectionDone(int numTagsStarted) {
    // The tracking list comes from a separate tag-cloud method and is sent along with the count
    // the presenter reports.
    List<Topic> interests = tagCloudFragment.getSelectedTagsForTracking();
    tracker.trackSelection(interests, numTagsStarted);
    l().finish();
  }

  @Override public void setNextEnabled(boolean enabled) {
    mNextButton.setEnabled(enabled);
  }

  @Override public void showError() {
    String message = a(R.string.error_loading_tags);
    DialogUtils.createMessageDialog(l(), message).show();
  }

  @Override public void showProgress() {
    // The dialog is built once and reused; hideProgress only hides it, so the next showProgress
    // shows the same instance.
    if (progressDialog == null) {
      progressDialog = DialogUtils.createProgressDialog(l(), a(R.string.loading_prompt));
    }
    progressDialog.show();
  }

  @Override public void hideProgress() {
    // The null check covers hideProgress being called before any showProgress.
    if (progressDialog != null) {
      progressDialog.hide();
    }
  }

  @Override public void showUserImage(String avatarUrl) {
    // Loads avatarUrl into mUserImage through an ImageLoadTarget, also passing the
    // ic_account_circle_black drawable.
    i_2.a(this).a(avatarUrl).h().a().a(
        android.support.v4.b.c_2.a(l(), R.drawable.ic_account_circle_black))
        .a(new ImageLoadTarget(mUserImage));
  }

  final void refreshUserImage() {
    // Takes the URL from the tag cloud rather than the presenter.
    String avatarUrl = tagCloudFragment.getUserImageUrl();
    showUserImage(avatarUrl);
  }

  private void setNextVisible(boolean visible) {
    nextVisible = visible;
    // GONE instead of INVISIBLE, so the hidden button takes no layout space.
    mNextButton.setVisibility(nextVisible ? View.VISIBLE : View.GONE);
  }
}
