/*
 * Runs the settings screen: binds its views, fills the language, country, home-preference switch
 * and topic sections from a saved bundle or by asking the presenter to load them, and sends user
 * edits back to the presenter to be saved. The presenter answers through the view callbacks
 * (showLanguages, showHomeSettings, showTags and the various set/show/hide methods), which update
 * the widgets. onSaveInstanceState writes the same bundle keys that onCreateView reads back. The
 * fields initialHomeSettings, allTags and selectedTopics hold the last data the presenter
 * delivered and act as baselines for change checks, and two flags record pending user edits for
 * setLoadingState. ButterKnife.bind must run before any bound view is used, and
 * presenter.attachView before any load call.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DialogUtils;
import com.google.android.apps.secrets.helpers.DisplayUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.SignInHelper;
import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.KeyedToggle;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.common.AppNavigator;
import com.google.android.apps.secrets.ui.common.RetryHandler;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.settings2.widget.CountrySettingView;
import com.google.android.apps.secrets.ui.settings2.widget.LanguageSettingView;
import com.google.android.apps.secrets.ui.settings2.widget.SettingView;
import com.google.android.apps.secrets.ui.termsprivacy.TermsAndPrivacyActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that displays and manages the app settings.
 */
public class SettingsFragment extends BaseFragment implements SettingsView {

  /**
   * None of these services is assigned in this class; onCreate calls getComponent().inject(this)
   * before onCreateView or any click handler reads them.
   */
  SettingsPresenter presenter;
  AnalyticsHelper analytics;
  NetworkChecker connectivity;
  AppNavigator packageHelper;
  RetryHandler feedbackLauncher;
  JobScheduler jobScheduler;
  @BindView(R.id.layout_settings) CoordinatorLayout mSettingsLayout;
  @BindView(R.id.linear_content) LinearLayout mLinearContent;
  @BindView(R.id.linear_general) LinearLayout mLinearGeneral;
  @BindView(R.id.linear_home_topics) LinearLayout mLinearHomeTopics;
  @BindView(R.id.progress_home_topics) ProgressBar mProgressHomeTopics;
  @BindView(R.id.linear_home_topics_error) LinearLayout mLinearHomeTopicsError;
  @BindView(R.id.overlay_home_topics) View mOverlayHomeTopics;
  @BindView(R.id.overlay_home_preferences) View mOverlayHomePreferences;
  @BindView(R.id.relative_home_topics) RelativeLayout mRelativeHomeTopicsContainer;
  @BindView(R.id.relative_personalization) RelativeLayout mRelativePersonalization;
  @BindView(R.id.view_country_setting) CountrySettingView mCountrySettingView;
  @BindView(R.id.linear_locale_settings) LinearLayout mLinearLocaleSettings;
  @BindView(R.id.view_language_setting) LanguageSettingView mLanguageSettingView;
  @BindView(R.id.button_sign_in_out) Button mButtonSignInOut;
  @BindView(R.id.error_container) ViewGroup mErrorContainer;
  @BindView(R.id.switch_best_practice_guide) SwitchCompat mSwitchBestPracticeGuide;
  @BindView(R.id.switch_latest_best_practices) SwitchCompat mSwitchLatestBestPractices;
  @BindView(R.id.switch_latest_posts) SwitchCompat mSwitchLatestPosts;
  @BindView(R.id.switch_latest_videos) SwitchCompat mSwitchLatestVideos;
  @BindView(R.id.switch_saved_list) SwitchCompat mSwitchSavedList;
  @BindView(R.id.frame_progress_home_preferences) FrameLayout mFrameProgressHomePreferences;
  @BindView(R.id.linear_home_preferences_error) LinearLayout mLinearHomePreferencesError;
  /**
   * Created once per view in onCreateView and then reused: setLoadingState only changes its text
   * and duration.
   */
  private Snackbar savingSnackbar;
  /**
   * Created on the first setLocaleEnabled(true), hidden rather than dismissed afterwards so it can
   * be shown again, and dismissed in onDestroyView.
   */
  private Dialog progressDialog;
  /**
   * Set to true when a user edit requests a save, and back to false when the presenter delivers
   * fresh data; while either flag is true, setLoadingState skips its saved-message branch.
   */
  private boolean homeSettingsChanged = false;
  private boolean topicsChanged = false;
  /**
   * Baseline that collectHomeSettings is compared against; it stays null until showHomeSettings
   * runs or a bundle restores it, and while null no home-preference save is requested.
   */
  private List<KeyedToggle> initialHomeSettings;
  /**
   * allTags is the full topic list, with one row per entry in the same order. selectedTopics is
   * the selection as of the last showTags, and is passed to saveTags as the previous selection.
   */
  private List<? extends Topic> allTags;
  private List<? extends Topic> selectedTopics;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // Injection has to come before the analytics call on the next line, which uses an injected
    // field.
    getComponent().inject(this);
    analytics.logScreenView("Settings");
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_settings2, container, false);
    // Every @BindView field is null until this bind, so it precedes updateLayoutParams and
    // everything else below.
    ButterKnife.bind(this, view);

    updateLayoutParams();

    // The view is attached before any load request so the presenter's callbacks have a view to
    // reach.
    presenter.attachView(this);
    presenter.observeSignInState();

    List<Language> languages = null;
    String initialLanguageCode = null;
    String selectedLanguageCode = null;
    List<Country> countries = null;
    String initialCountryCode = null;
    String selectedCountryCode = null;
    List<KeyedToggle> homeSettings = null;
    // This local shadows the field of the same name: the restored selection is applied through
    // updateTopicSelection, and the field itself is only set later by showTags.
    List<? extends Topic> selectedTopics = null;

    // On first creation every value below stays null and each section is loaded from the
    // presenter; the keys match those written in onSaveInstanceState.
    if (savedInstanceState != null) {
      languages =
          savedInstanceState.getParcelableArrayList("KEY_LANGUAGE_LIST");
      initialLanguageCode = savedInstanceState.getString("KEY_INITIAL_LANGUAGE");
      selectedLanguageCode = savedInstanceState.getString("KEY_SELECTED_LANGUAGE");
      countries = savedInstanceState.getParcelableArrayList("KEY_COUNTRY_LIST");
      initialCountryCode = savedInstanceState.getString("KEY_INITIAL_COUNTRY");
      selectedCountryCode = savedInstanceState.getString("KEY_SELECTED_COUNTRY");
      homeSettings =
          savedInstanceState.getParcelableArrayList("KEY_HOME_SCREEN_SETTINGS");
      // Written straight to the field, so the home-preference baseline survives recreation without
      // a reload.
      initialHomeSettings =
          savedInstanceState.getParcelableArrayList("KEY_INITIAL_HOME_SCREEN_SETTINGS");
      allTags = savedInstanceState.getParcelableArrayList("KEY_ALL_TAGS");
      selectedTopics = savedInstanceState.getParcelableArrayList("KEY_SELECTED_TAGS");
    }

    // The offline check comes first. When offline, the language list is neither loaded nor
    // restored, but any restored codes are still applied below, and showOfflineError hides the
    // personalization section.
    if (!connectivity.isNetworkAvailable()) {
      analytics.logOfflineDisplayed();
      showOfflineError();
    } else if (languages == null) {
      presenter.loadLanguages();
    } else {
      // A restored list is reused as it is and the spinner is shown directly, with no presenter
      // call.
      mLanguageSettingView.setItems(languages);
      mLanguageSettingView.setSpinnerVisible(true);
    }

    if (initialLanguageCode != null) {
      mLanguageSettingView.setInitialCode(initialLanguageCode);
    }
    if (selectedLanguageCode != null) {
      mLanguageSettingView.setSelectedCode(selectedLanguageCode);
      mLanguageSettingView.selectCode(selectedLanguageCode);
    }

    // The country section is handled only while its view is visible; setCountryEnabled controls
    // that visibility.
    if (mCountrySettingView.getVisibility() == View.VISIBLE) {
      if (countries == null) {
        presenter.loadCountries();
      } else {
        mCountrySettingView.setItems(countries);
        mCountrySettingView.setSpinnerVisible(true);
      }

      if (initialCountryCode != null) {
        mCountrySettingView.setInitialCode(initialCountryCode);
      }
      if (selectedCountryCode != null) {
        mCountrySettingView.setSelectedCode(selectedCountryCode);
        mCountrySettingView.selectCode(selectedCountryCode);
      }
    }

    // Requests a save only when the language view reports a change, passing the full list together
    // with the selected and initial codes.
    SettingView.OnItemSelectedListener languageListener =
        new SettingView.OnItemSelectedListener() {
          @Override public void onSelected(int position, long id) {
            List<Language> languages = mLanguageSettingView.getItems();
            String selectedCode = mLanguageSettingView.getSelectedCode();
            String initialCode = mLanguageSettingView.getInitialCode();
            if (isLanguageSelectionValid()) {
              presenter.saveLanguage(languages, selectedCode, initialCode);
            }
          }
        };

    // Besides a change, a country save also requires the country view to be visible (see
    // isCountrySelectionValid).
    SettingView.OnItemSelectedListener countryListener =
        new SettingView.OnItemSelectedListener() {
          @Override public void onSelected(int position, long id) {
            List<Country> countries = mCountrySettingView.getItems();
            String selectedCode = mCountrySettingView.getSelectedCode();
            String initialCode = mCountrySettingView.getInitialCode();
            if (isCountrySelectionValid()) {
              presenter.saveCountry(countries, selectedCode, initialCode);
            }
          }
        };

    // Listeners are set only after the restored codes above have been applied, so those restore
    // calls run with no listener attached.
    mLanguageSettingView.setItemListener(languageListener);
    mCountrySettingView.setItemListener(countryListener);

    // Starts out indefinite with the saving message; setLoadingState later switches it between
    // this and short saved or error messages.
    savingSnackbar = Snackbar.make(mSettingsLayout,
        getResources().getString(R.string.saving_settings_message), Snackbar.LENGTH_INDEFINITE);

    // When offline, showOfflineError has already set this section to GONE, so home settings are
    // neither loaded nor applied on that path.
    if (mRelativePersonalization.getVisibility() == View.VISIBLE) {
      if (homeSettings == null) {
        presenter.loadHomeSettings();
      } else {
        applyHomeSettings(homeSettings);
      }
    }

    setHomeSettingsListeners(true);

    // With restored topics, the rows are rebuilt first and the restored selection is applied over
    // them. If allTags is non-null but no selection was restored, neither branch runs.
    if (allTags == null) {
      presenter.loadTags();
    } else if (selectedTopics != null) {
      showTags(allTags, false);
      updateTopicSelection(selectedTopics);
    }

    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    List<Language> languages = mLanguageSettingView.getItems();
    // getItems can be null before a list has loaded. A Bundle needs an ArrayList, so any other
    // List type is copied into one.
    if (languages != null) {
      //noinspection unchecked
      outState.putParcelableArrayList("KEY_LANGUAGE_LIST",
        (languages instanceof ArrayList) ? (ArrayList<Language>) languages : new ArrayList<>(languages));
    }

    List<Country> countries = mCountrySettingView.getItems();
    if (countries != null) {
      //noinspection unchecked
      outState.putParcelableArrayList("KEY_COUNTRY_LIST",
        (countries instanceof ArrayList) ? (ArrayList<Country>) countries : new ArrayList<>(countries));
    }

    // The codes are written even when null; the restore path in onCreateView checks each one for
    // null before using it.
    outState.putString("KEY_INITIAL_LANGUAGE", mLanguageSettingView.getInitialCode());
    outState.putString("KEY_SELECTED_LANGUAGE", mLanguageSettingView.getSelectedCode());
    outState.putString("KEY_INITIAL_COUNTRY", mCountrySettingView.getInitialCode());
    outState.putString("KEY_SELECTED_COUNTRY", mCountrySettingView.getSelectedCode());

    if (initialHomeSettings != null) {
      outState.putParcelableArrayList(
          "KEY_INITIAL_HOME_SCREEN_SETTINGS", new ArrayList<>(initialHomeSettings));
    }

    // Always written, so after any restore with the personalization section visible, onCreateView
    // applies these switch states and does not call loadHomeSettings.
    outState.putParcelableArrayList(
        "KEY_HOME_SCREEN_SETTINGS", new ArrayList<>(collectHomeSettings()));

    if (allTags != null) {
      outState.putParcelableArrayList("KEY_ALL_TAGS", new ArrayList<>(allTags));
    }

    // The selection is read from each row's selected state, not from the selectedTopics field.
    outState.putParcelableArrayList(
        "KEY_SELECTED_TAGS", new ArrayList<>(getSelectedTopics()));
  }

  @Override
  public void onDestroyView() {
    // Detaching first stops presenter callbacks from reaching this view while it is being torn
    // down.
    presenter.detachView();

    // Both the snackbar and the dialog belong to the view being destroyed, so they are closed here
    // if they are showing.
    if (savingSnackbar != null && savingSnackbar.isShown()) {
      savingSnackbar.dismiss();
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    super.onDestroyView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      // Request code 1 is the one signIn passes to startActivityForResult.
      case 1:
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        try {
          // extractIdToken throws SignInException when there is no usable token. Only failures
          // flagged by isSignInFailed show the sign-in error dialog; any other SignInException is
          // dropped here without a message.
          presenter.signIn(
              SignInHelper.extractIdToken(result), new UserAccount(result.getSignInAccount()));
        } catch (SignInHelper.SignInException e) {
          if (e.isSignInFailed()) {
            hideHomeSectionsRetry();
          }
        }
        break;
    }
    // super runs for every request code, including codes this switch does not handle.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Picks one of three snackbar states. Example: progressVisible=true with both flags false gives
   * the short saved message. progressVisible=true with homeSettingsChanged=true and
   * errorVisible=false falls to the last branch and shows the indefinite saving message. If
   * progressVisible and errorVisible are both true and no edit is pending, the first branch wins.
   */
  @Override public void setLoadingState(boolean progressVisible, boolean errorVisible) {
    if (progressVisible && !homeSettingsChanged && !topicsChanged) {
      savingSnackbar.setText(getResources().getString(R.string.title_saved));
      savingSnackbar.setDuration(Snackbar.LENGTH_SHORT);
      savingSnackbar.show();
    } else if (errorVisible) {
      savingSnackbar.setText(getResources().getString(R.string.error_saving_settings));
      savingSnackbar.setDuration(Snackbar.LENGTH_SHORT);
      savingSnackbar.show();
    } else {
      savingSnackbar.setText(getResources().getString(R.string.saving_settings_message));
      savingSnackbar.setDuration(Snackbar.LENGTH_INDEFINITE);
      // The snackbar is not shown again if it is already up, so repeated calls only update its
      // text and duration.
      if (!savingSnackbar.isShown()) {
        savingSnackbar.show();
      }
    }
  }

  @Override
  public void showLanguages(
      List<Language> languages, String languageCode, boolean isSystemDefaultLanguage) {
    // Analytics records the code only when the presenter flags it as the system default; the list
    // and code are passed to the view either way.
    if (isSystemDefaultLanguage) {
      analytics.logLanguageChanged(languageCode);
    }

    mLanguageSettingView.setLanguages(languages, languageCode);
  }

  /**
   * Toggles the language view's progress indicator.
   */
  @Override public void setSignedIn(boolean visible) {
    mLanguageSettingView.setProgressVisible(visible);
  }

  @Override public void showHomeLoading() {
    // Shows the language view's error state and hides its spinner.
    mLanguageSettingView.setErrorVisible(true);
    mLanguageSettingView.setSpinnerVisible(false);
  }

  @Override public void hideHomeLoading() {
    mLanguageSettingView.clear();
  }

  @Override
  public void showCountries(List<Country> countries, String countryCode, boolean isSystemDefaultCountry) {
    if (isSystemDefaultCountry) {
      analytics.logCountryChanged(countryCode);
    }

    mCountrySettingView.setCountries(countries, countryCode);
  }

  @Override public void setPersonalized(boolean visible) {
    // Toggles the country view's progress indicator.
    mCountrySettingView.setProgressVisible(visible);
  }

  @Override public void showHomeSectionsError() {
    // Shows the country view's error state and hides its spinner.
    mCountrySettingView.setErrorVisible(true);
    mCountrySettingView.setSpinnerVisible(false);
  }

  @Override public void setCountryEnabled(boolean visible) {
    // Using GONE both hides the view and turns off the country handling in onCreateView and
    // isCountrySelectionValid.
    mCountrySettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void showHomeSettings(List<KeyedToggle> toggles, boolean changed) {
    // Fresh data from the presenter ends any pending edit, so setLoadingState can show the saved
    // message again.
    homeSettingsChanged = false;

    // When changed is true, every delivered toggle is logged, not only the ones whose value
    // differs.
    if (changed) {
      for (KeyedToggle toggle : toggles) {
        analytics.logSettingToggled(
            String.format("Home Preference Changed - %s", toggle.key),
            toggle.enabled);
      }
    }

    initialHomeSettings = toggles;

    // Listeners are removed around applyHomeSettings so that setting the switches from code does
    // not trigger checkedListener and a new save.
    setHomeSettingsListeners(false);
    applyHomeSettings(toggles);
    setHomeSettingsListeners(true);

    // The switches are shown and the error panel hidden, which reverses hideHomeSectionsError.
    mSwitchBestPracticeGuide.setVisibility(View.VISIBLE);
    mSwitchLatestBestPractices.setVisibility(View.VISIBLE);
    mSwitchLatestPosts.setVisibility(View.VISIBLE);
    mSwitchLatestVideos.setVisibility(View.VISIBLE);
    mSwitchSavedList.setVisibility(View.VISIBLE);
    mLinearHomePreferencesError.setVisibility(View.GONE);
  }

  @Override public void setLatestPostsEnabled(boolean visible) {
    // Toggles the progress frame over the home-preference switches.
    mFrameProgressHomePreferences.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void hideHomeSectionsError() {
    // INVISIBLE hides the switches but keeps their space in the layout while the error panel is
    // shown.
    mSwitchBestPracticeGuide.setVisibility(View.INVISIBLE);
    mSwitchLatestBestPractices.setVisibility(View.INVISIBLE);
    mSwitchLatestPosts.setVisibility(View.INVISIBLE);
    mSwitchLatestVideos.setVisibility(View.INVISIBLE);
    mSwitchSavedList.setVisibility(View.INVISIBLE);
    mLinearHomePreferencesError.setVisibility(View.VISIBLE);
  }

  @Override
  public void showTags(List<? extends Topic> topics, boolean isRetry) {
    topicsChanged = false;

    if (isRetry) {
        List<Topic> added = new ArrayList<>();
        List<Topic> removed = new ArrayList<>(topics);

        for (Topic tag : topics) {
          if (!selectedTopics.contains(tag)) {
            added.add(tag);
          } else {
            removed.remove(tag);
          }
        }

        analytics.logTagsAdded(added);
        analytics.logTagsRemoved(removed);
      }

    // The incoming list is copied into a new list, and the selection is derived from that copy
    // with SelectableItem.getSelectedItems.
    allTags = new ArrayList<>(topics);
    selectedTopics = SelectableItem.getSelectedItems(allTags);

    LayoutInflater layoutInflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Clearing first makes a repeat call rebuild the rows rather than add a second set.
    mLinearHomeTopics.removeAllViews();

    for (Topic tag : this.allTags) {
      final View topicView = layoutInflater.inflate(
          R.layout.item_setting_home_topic, mLinearHomeTopics, false);

      // The Topic stored as the row's tag is what getSelectedTopics reads and what
      // updateTopicSelection looks up with findViewWithTag.
      topicView.setTag(tag);

      SwitchCompat topicSwitch = (SwitchCompat) topicView.findViewById(R.id.switch_topic_added);
      topicSwitch.setText(tag.title);
      setTopicSelected(topicView, selectedTopics.contains(tag));

      topicView.setOnClickListener(new View.OnClickListener() {
        // Flips this row, marks topics as changed, and sends three lists: the selection read from
        // all rows, the selection from the last showTags, and every topic. The selectedTopics
        // field is not updated here.
        @Override public void onClick(View v) {
          boolean selected = !topicView.isSelected();

          setTopicSelected(topicView, selected);

          topicsChanged = true;
          presenter.saveTags(
              getSelectedTopics(),
              SettingsFragment.this.selectedTopics,
              SettingsFragment.this.allTags);
        }
      });

      mLinearHomeTopics.addView(topicView);
    }

    // Shows the topic list and hides the progress bar and the error panel.
    mRelativeHomeTopicsContainer.setVisibility(View.VISIBLE);
    mProgressHomeTopics.setVisibility(View.GONE);
    mLinearHomeTopics.setVisibility(View.VISIBLE);
    mLinearHomeTopicsError.setVisibility(View.GONE);
  }

  @Override public void showTagsError() {
    // Shows the progress bar and hides both the list and the error panel.
    mRelativeHomeTopicsContainer.setVisibility(View.VISIBLE);
    mProgressHomeTopics.setVisibility(View.VISIBLE);
    mLinearHomeTopics.setVisibility(View.GONE);
    mLinearHomeTopicsError.setVisibility(View.GONE);
  }

  @Override
  public void hideTagsError() {
    // Shows the error panel, which holds the retry button wired to fetchTags, and hides the list
    // and the progress bar.
    mRelativeHomeTopicsContainer.setVisibility(View.VISIBLE);
    mProgressHomeTopics.setVisibility(View.GONE);
    mLinearHomeTopics.setVisibility(View.GONE);
    mLinearHomeTopicsError.setVisibility(View.VISIBLE);
  }

  @Override public void showHomeSectionsRetry() {
    // Hides the whole topics container.
    mRelativeHomeTopicsContainer.setVisibility(View.GONE);
  }

  @Override public void showTagsRetry() {
    // Schedules the sync job built by SyncSavedContentService.createJobInfo.
    jobScheduler.schedule(SyncSavedContentService.createJobInfo(getActivity(), 0));
  }

  @Override public void setHomeTopicsEnabled(final boolean enabled) {
    // The list's enabled state is also what signIn checks: a sign-in is started only while the
    // list is disabled. The overlay covers the list when it is disabled, and row clickability
    // follows through setLanguageEnabled.
    mLinearHomeTopics.setEnabled(enabled);
    mOverlayHomeTopics.setVisibility(enabled ? View.GONE : View.VISIBLE);
    setLanguageEnabled(enabled);
  }

  @Override public void setLatestBestPracticesEnabled(boolean enabled) {
    // Hiding the overlay is also what makes isHomePreferencesEnabled return true, which allows
    // checkedListener to request saves.
    mOverlayHomePreferences.setVisibility(enabled ? View.GONE : View.VISIBLE);

    mSwitchBestPracticeGuide.setEnabled(enabled);
    mSwitchLatestBestPractices.setEnabled(enabled);
    mSwitchLatestPosts.setEnabled(enabled);
    mSwitchLatestVideos.setEnabled(enabled);
    mSwitchSavedList.setEnabled(enabled);
  }

  @Override public void setLatestVideosEnabled(boolean enabled) {
    // signInOut unboxes this Boolean tag, so it has to be set before the sign-in/out text is
    // clicked. true means the button offers sign-out.
    mButtonSignInOut.setTag(enabled);
    mButtonSignInOut.setText(enabled ?
        R.string.action_sign_out : R.string.label_sign_in);
  }

  /**
   * Only clickability changes; unlike setLatestBestPracticesEnabled, the enabled state and overlay are
   * left alone.
   */
  @Override
  public void setSavedListEnabled(boolean enabled) {
    mSwitchBestPracticeGuide.setClickable(enabled);
    mSwitchLatestBestPractices.setClickable(enabled);
    mSwitchLatestPosts.setClickable(enabled);
    mSwitchLatestVideos.setClickable(enabled);
    mSwitchSavedList.setClickable(enabled);
  }

  @Override
  public void setLanguageEnabled(boolean enabled) {
    // Sets clickability on each topic row that currently exists; rows built later by showTags are
    // not affected.
    for (int i = 0; i < mLinearHomeTopics.getChildCount(); i++) {
      mLinearHomeTopics.getChildAt(i).setClickable(enabled);
    }
  }

  @Override
  public void setLocaleEnabled(boolean visible) {
    // Shows the signing-in progress dialog, creating it on first use.
    if (visible) {
      if (progressDialog == null) {
        progressDialog = DialogUtils.createProgressDialog(
            getActivity(), getString(R.string.message_signing_in));
      }
      progressDialog.show();
    } else {
      if (progressDialog != null) {
        // hide keeps the dialog instance so the next call can show it again.
        progressDialog.hide();
      }
    }
  }

  @Override
  public void showUserInfo(UserAccount userAccount) {
    // A user-info update reloads the topics.
    presenter.loadTags();
  }

  @Override
  public void hideHomeSectionsRetry() {
    // Shows the sign-in error dialog; onActivityResult also calls this when a sign-in fails.
    DialogUtils.createErrorDialog(
        getActivity(), getString(R.string.error_sign_in)).show();
  }

  @Override
  public void hideTagsRetry() {
    // Shows the sign-out error dialog.
    DialogUtils.createErrorDialog(
        getActivity(), getString(R.string.error_sign_out)).show();
  }

  /**
   * add=false detaches checkedListener from all five switches; showHomeSettings uses that around
   * its setChecked calls.
   */
  private void setHomeSettingsListeners(boolean add) {
    mSwitchBestPracticeGuide.setOnCheckedChangeListener(add ? checkedListener : null);
    mSwitchLatestBestPractices.setOnCheckedChangeListener(add ? checkedListener : null);
    mSwitchLatestPosts.setOnCheckedChangeListener(add ? checkedListener : null);
    mSwitchLatestVideos.setOnCheckedChangeListener(add ? checkedListener : null);
    mSwitchSavedList.setOnCheckedChangeListener(add ? checkedListener : null);
  }

  /**
   * Runs for every home-preference switch. A save is requested only when preferences are enabled,
   * a baseline exists and the switches differ from it. homeSettingsChanged then stays true until
   * showHomeSettings resets it, which keeps setLoadingState from showing the saved message meanwhile.
   */
  private CompoundButton.OnCheckedChangeListener checkedListener =
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (hasHomeSettingsChanged()) {
            homeSettingsChanged = true;
            // initialHomeSettings is not updated here. Example: with a baseline of all true,
            // turning latest_posts off requests a save; turning it back on before showHomeSettings
            // arrives matches the baseline, so no save is sent and the flag stays true.
            presenter.saveHomePreferences(collectHomeSettings(), initialHomeSettings);
          }
        }
  };

  @SuppressWarnings("unused")
  @OnClick({R.id.layout_personalization, R.id.button_sign_in_out})
  public void signIn() {
    // Starts the sign-in flow only while the topic list is disabled; the result returns to
    // onActivityResult with code 1.
    if (!mLinearHomeTopics.isEnabled()) {
      Intent signInIntent = Auth.GoogleSignInApi
          .getSignInIntent(((BaseActivity) getActivity()).getGoogleApiClient());
      startActivityForResult(signInIntent, 1);
    }
  }

  private boolean isLanguageSelectionValid() {
    // Delegates to the view's own change check against its initial code.
    return mLanguageSettingView.hasChanged();
  }

  private boolean isCountrySelectionValid() {
    return mCountrySettingView.getVisibility() == View.VISIBLE && mCountrySettingView.hasChanged();
  }

  private boolean hasHomeSettingsChanged() {
    // List.equals compares element by element in order. collectHomeSettings always builds five
    // entries in a fixed order, so a baseline with another order, other keys or another size
    // counts as changed.
    return isHomePreferencesEnabled() && initialHomeSettings != null &&
        !initialHomeSettings.equals(collectHomeSettings());
  }

  private List<KeyedToggle> collectHomeSettings() {
    // Builds a new list on each call, with keys matching the cases in applyHomeSettings.
    List<KeyedToggle> settings = new ArrayList<>();
    settings.add(new KeyedToggle("best_practice_guide", 0,
        mSwitchBestPracticeGuide.isChecked()));
    settings.add(new KeyedToggle("latest_best_practices", 1,
        mSwitchLatestBestPractices.isChecked()));
    settings.add(new KeyedToggle("latest_posts", 2,
        mSwitchLatestPosts.isChecked()));
    settings.add(new KeyedToggle("latest_videos", 3,
        mSwitchLatestVideos.isChecked()));
    settings.add(new KeyedToggle("saved_list", 4, mSwitchSavedList.isChecked()));
    return settings;
  }

  private List<Topic> getSelectedTopics() {
    // Rows follow the order of allTags, so the result lists selected topics in that order.
    List<Topic> tags = new ArrayList<>();
    for (int i = 0; i < mLinearHomeTopics.getChildCount(); i++) {
      View view = mLinearHomeTopics.getChildAt(i);
      if (view.isSelected()) {
        tags.add((Topic) view.getTag());
      }
    }
    return tags;
  }

  private void updateTopicSelection(List<? extends Topic> selectedTopics) {
    // Assumes each topic in allTags has a row whose tag matches it, which holds when showTags has
    // just built the rows from that list, as in onCreateView.
    for (Topic tag : allTags) {
      View view = mLinearHomeTopics.findViewWithTag(tag);
      setTopicSelected(view, selectedTopics.contains(tag));
    }
  }

  /**
   * setLatestBestPracticesEnabled hides this overlay when enabled, so GONE means the switches accept
   * changes.
   */
  private boolean isHomePreferencesEnabled() {
    // This overlay's visibility is the only source for this check.
    return mOverlayHomePreferences.getVisibility() == View.GONE;
  }

  private void showOfflineError() {
    // The check keeps repeated calls from adding a second offline view; it depends on that view
    // carrying the tag.
    if (mErrorContainer.findViewWithTag("TAG_OFFLINE") == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createOfflineView());
    }
    mRelativePersonalization.setVisibility(View.GONE);
    mErrorContainer.setVisibility(View.VISIBLE);
  }

  private OfflineView createOfflineView() {
    // The listener is attached here, so every offline view this fragment adds can reload or open
    // the saved list.
    OfflineView offlineView = new OfflineView(getContext(), 1);
    offlineView.setOfflineListener(new OfflineView.OfflineListener() {
      @Override
      public void onReload() {
        // Nothing happens while still offline. Once the network is back, languages, tags and home
        // settings are requested and the personalization section replaces the error view.
        if (connectivity.isNetworkAvailable()) {
          presenter.loadLanguages();
          presenter.loadTags();
          presenter.loadHomeSettings();

          mRelativePersonalization.setVisibility(View.VISIBLE);
          mErrorContainer.setVisibility(View.GONE);
        }
      }

      @Override
      public void onSaved() {
        // Opens the saved-content screen.
        startActivity(SavedActivity.createIntent(getContext()));
      }
    });
    return offlineView;
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.text_help_feedback)
  public void sendFeedback() {
    analytics.logGeneralItemClicked("Feedback");
    // Delegates the feedback action to the injected RetryHandler after logging the click.
    feedbackLauncher.retry();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.text_sign_in_out)
  public void signInOut() {
    // On sign-out, presenter.signOut and the analytics call run once the sign-out result arrives,
    // whatever its status. When signed out, this goes to signIn, which still requires the topic
    // list to be disabled.
    if ((boolean) mButtonSignInOut.getTag()) {
      analytics.logGeneralItemClicked("Sign Out");
      Auth.GoogleSignInApi
          .signOut(((BaseActivity) getActivity()).getGoogleApiClient())
          .setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
              presenter.signOut();
              analytics.logSignOut();
            }
          });
    } else {
      signIn();
    }
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.text_terms_privacy)
  public void showTermsPrivacy() {
    analytics.logGeneralItemClicked("Terms");
    // Opens the terms and privacy screen after logging the click.
    startActivity(TermsAndPrivacyActivity.newIntent(getContext()));
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.text_go_to_play_console)
  public void goToPlayConsole() {
    analytics.logGeneralItemClicked("Developer Console");
    String playConsole = "com.google.android.apps.playconsole";
    // Tries to launch the app first and falls back to its store page when launchApp returns false.
    if (!packageHelper.launchApp(playConsole)) {
      packageHelper.openPlayStorePage(playConsole);
    }
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.button_retry_home_sections)
  public void fetchHomeSections() {
    // Retry button from the home-preferences error panel; it asks the presenter to load the home
    // settings again.
    presenter.loadHomeSettings();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.button_retry_tags)
  public void fetchTags() {
    // Retry button from the topics error panel; it asks the presenter to load the tags again.
    presenter.loadTags();
  }

  private void updateLayoutParams() {
    // Three width tiers. At 720 or more, the two columns sit side by side with 26dp margins. From
    // 600 to 719, they stack but language and country share a row. Below 600, everything stacks
    // with 16dp spacing. Example: a width of 650 fails the first check and passes the second,
    // giving the middle layout.
    if (DisplayUtils.isScreenWidthAtLeast(getContext(), 720)) {
      mLinearContent.setOrientation(LinearLayout.HORIZONTAL);

      int padding = DisplayUtils.dpToPx(26);

      LinearLayout.LayoutParams paramsGeneral = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsGeneral.setMargins(padding, padding, padding, padding);
      mLinearGeneral.setMinimumWidth(DisplayUtils.dpToPx(280));
      mLinearGeneral.setLayoutParams(paramsGeneral);

      LinearLayout.LayoutParams paramsPersonalization = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsPersonalization.setMargins(0, padding, padding, padding);
      // The personalization section and the offline error container share one LayoutParams
      // instance, so whichever of them is visible takes the same place.
      mRelativePersonalization.setLayoutParams(paramsPersonalization);
      mErrorContainer.setLayoutParams(paramsPersonalization);

      int spacing = DisplayUtils.dpToPx(16);

      mLinearLocaleSettings.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams paramsSetting = new LinearLayout.LayoutParams(
          0, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsSetting.weight = 1;
      paramsSetting.setMargins(0, spacing, 0, spacing);
      mLanguageSettingView.setLayoutParams(paramsSetting);
      mCountrySettingView.setLayoutParams(paramsSetting);
    } else if (DisplayUtils.isScreenWidthAtLeast(
        getContext(), 600)) {
      mLinearContent.setOrientation(LinearLayout.VERTICAL);

      int padding = DisplayUtils.dpToPx(26);

      LinearLayout.LayoutParams paramsGeneral = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsGeneral.setMargins(padding, padding, padding, padding);
      mLinearGeneral.setLayoutParams(paramsGeneral);

      LinearLayout.LayoutParams paramsPersonalization = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsPersonalization.setMargins(padding, 0, padding, padding);
      mRelativePersonalization.setLayoutParams(paramsPersonalization);
      mErrorContainer.setLayoutParams(paramsPersonalization);

      int spacing = DisplayUtils.dpToPx(16);

      mLinearLocaleSettings.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams paramsSetting = new LinearLayout.LayoutParams(
          0, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsSetting.weight = 1;
      paramsSetting.setMargins(0, spacing, 0, spacing);
      mLanguageSettingView.setLayoutParams(paramsSetting);
      mCountrySettingView.setLayoutParams(paramsSetting);
    } else {
      mLinearContent.setOrientation(LinearLayout.VERTICAL);

      int padding = DisplayUtils.dpToPx(16);

      LinearLayout.LayoutParams paramsGeneral = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsGeneral.setMargins(0, 0, 0, 0);
      mLinearGeneral.setLayoutParams(paramsGeneral);

      LinearLayout.LayoutParams paramsPersonalization = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsPersonalization.setMargins(0, padding, 0, 0);
      mRelativePersonalization.setLayoutParams(paramsPersonalization);
      mErrorContainer.setLayoutParams(paramsPersonalization);

      int spacing = DisplayUtils.dpToPx(16);

      mLinearLocaleSettings.setOrientation(LinearLayout.VERTICAL);
      LinearLayout.LayoutParams paramsSetting = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      paramsSetting.setMargins(0, spacing, 0, spacing);
      mLanguageSettingView.setLayoutParams(paramsSetting);
      mCountrySettingView.setLayoutParams(paramsSetting);
    }
  }

  private void applyHomeSettings(List<KeyedToggle> toggles) {
    // Keys with no matching case are skipped. A repeated key leaves the last value set, and a
    // switch whose key is absent keeps its current state.
    for (KeyedToggle toggle : toggles) {
      switch (toggle.key) {
        case "best_practice_guide":
          mSwitchBestPracticeGuide.setChecked(toggle.enabled);
          continue;
        case "latest_best_practices":
          mSwitchLatestBestPractices.setChecked(toggle.enabled);
          continue;
        case "latest_posts":
          mSwitchLatestPosts.setChecked(toggle.enabled);
          continue;
        case "latest_videos":
          mSwitchLatestVideos.setChecked(toggle.enabled);
          continue;
        case "saved_list":
          mSwitchSavedList.setChecked(toggle.enabled);
          continue;
        default:
          //keep looking for keys
      }
    }
  }

  private void setTopicSelected(View topicView, boolean selected) {
    SwitchCompat switchView = (SwitchCompat) topicView.findViewById(R.id.switch_topic_added);
    switchView.setChecked(selected);
    // The switch state and the row's selected state are kept in step; getSelectedTopics and the
    // row click handler both read the row's selected state.
    topicView.setSelected(selected);
  }
}
