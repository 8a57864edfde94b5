/*
 * Drives the settings screen. It shows language and country pickers plus a child tag-cloud
 * fragment, and reveals a Save menu item only while any of them reports a change.
 * SettingsPresenter is attached in onCreateView and detached in onDestroyView. In between, the
 * presenter calls back through the SettingsView methods to fill lists, toggle progress dialogs and
 * report save or sign-in results. Picker lists, codes and the Save flag go into the saved-instance
 * Bundle, so a recreated fragment can skip reloading them. Without a network, the settings layout
 * is swapped for an offline view that offers a reload.
 */
package com.google.android.apps.secrets.ui.settings;

import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.SelectableItem;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.data.service.SyncSavedContentService;
import com.google.android.apps.secrets.helpers.AnalyticsHelper;
import com.google.android.apps.secrets.helpers.DialogUtils;
import com.google.android.apps.secrets.helpers.NetworkChecker;
import com.google.android.apps.secrets.helpers.SignInHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.apps.secrets.ui.base.BaseFragment;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView;
import com.google.android.apps.secrets.ui.offline.OfflineView;
import com.google.android.apps.secrets.ui.saved.SavedActivity;
import com.google.android.apps.secrets.ui.settings.widget.CountrySettingView;
import com.google.android.apps.secrets.ui.settings.widget.LanguageSettingView;
import com.google.android.apps.secrets.ui.settings.widget.SettingView;
import com.google.android.apps.secrets.ui.tagcloud.TagCloudFragment;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements SettingsView {

  /**
   * Bundle keys for state kept across recreation: each picker stores its item list, the code it
   * started with and the code currently chosen.
   */
  private static final String KEY_LANGUAGE_LIST = "KEY_LANGUAGE_LIST";
  private static final String KEY_INITIAL_LANGUAGE = "KEY_INITIAL_LANGUAGE";
  private static final String KEY_SELECTED_LANGUAGE = "KEY_SELECTED_LANGUAGE";

  private static final String KEY_COUNTRY_LIST = "KEY_COUNTRY_LIST";
  private static final String KEY_INITIAL_COUNTRY = "KEY_INITIAL_COUNTRY";
  private static final String KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY";

  private static final String KEY_SAVE_BUTTON_VISIBILITY = "KEY_SAVE_BUTTON_VISIBILITY";
  /**
   * Looked up with findViewWithTag so showOfflineView adds an offline view only when one carrying
   * this tag is not already in the error container.
   */
  private static final String TAG_OFFLINE = "TAG_OFFLINE";

  /**
   * Matched in onActivityResult to route the Google sign-in result.
   */
  private static final int SIGN_IN_REQUEST_CODE = 1;

  @BindView(R.id.error_container)
  NestedScrollView mErrorContainer;
  @BindView(R.id.view_shadow)
  View mShadowView;
  @BindView(R.id.button_sign_in)
  Button mSignInButton;
  @BindView(R.id.text_personalization_message)
  TextView mPersonalizationText;
  @BindView(R.id.layout_settings)
  View mSettingsLayout;
  @BindView(R.id.view_language_setting)
  LanguageSettingView mLanguageSettingView;
  @BindView(R.id.view_country_setting)
  CountrySettingView mCountrySettingView;
  @BindView(R.id.text_articles_footer_title)
  TextView mFooterTitleText;
  @BindView(R.id.view_footer_buttons)
  FooterButtonsView mFooterButtonsView;

  private TagCloudFragment tagCloudFragment;
  /**
   * Any tag toggle re-runs hasSelection, so the Save item follows tag, language and country
   * changes together.
   */
  private TagCloudFragment.Listener tagCloudListener =
      new TagCloudFragment.Listener() {
        @Override
        public void onTagSelected(SelectableItem item) {
          setSaveButtonVisible(hasSelection());
        }

        @Override public void onTagsLoaded() {
          // do nothing
        }
      };

  /**
   * Mirrors the Save item's visibility so it survives recreation and can be applied when the menu
   * is built, which may happen after onCreate restores it.
   */
  private boolean saveButtonVisible = false;
  private MenuItem saveMenuItem;

  /**
   * This field and the next two are filled by the members injector; onCreate calls
   * getComponent().inject(this) before using any of them.
   */
  SettingsPresenter presenter;

  NetworkChecker connectivity;

  AnalyticsHelper settingsStore;

  JobScheduler jobScheduler;

  /**
   * Both dialogs are created on first show, then reused through show and hide, and dismissed in
   * onDestroyView.
   */
  private Dialog savingDialog;
  private Dialog signingInDialog;

  @Override public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setHasOptionsMenu(true);

    // Injection must come before the next line, which already uses settingsStore.
    getComponent().inject(this);

    settingsStore.logScreenView("Settings");

    if (savedInstanceState != null) {
      // Only the Save flag is restored here; picker state is restored in onCreateView once the
      // views exist.
      saveButtonVisible = savedInstanceState.getBoolean(KEY_SAVE_BUTTON_VISIBILITY);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_settings, container, false);
    ButterKnife.bind(this, view);

    // Get the tag cloud fragment and listen for tag changes.
    tagCloudFragment = (TagCloudFragment) getChildFragmentManager().findFragmentById(
        R.id.fragment_tag_cloud);
    tagCloudFragment.setListener(tagCloudListener);

    // The view is attached before any load call below, so presenter callbacks have a view to
    // reach; cancelSubscriptions runs right after attaching and before any new load starts.
    presenter.attachView(this);
    presenter.cancelSubscriptions();

    // All stay null on a fresh start, which makes the branches below ask the presenter for lists
    // instead of restoring them.
    List<Language> languages = null;
    String initialLanguageCode = null;
    String selectedLanguageCode = null;
    List<Country> countries = null;
    String initialCountryCode = null;
    String selectedCountryCode = null;

    if (savedInstanceState != null) {
      languages = savedInstanceState.getParcelableArrayList(KEY_LANGUAGE_LIST);
      initialLanguageCode = savedInstanceState.getString(KEY_INITIAL_LANGUAGE);
      selectedLanguageCode = savedInstanceState.getString(KEY_SELECTED_LANGUAGE);
      countries = savedInstanceState.getParcelableArrayList(KEY_COUNTRY_LIST);
      initialCountryCode = savedInstanceState.getString(KEY_INITIAL_COUNTRY);
      selectedCountryCode = savedInstanceState.getString(KEY_SELECTED_COUNTRY);
    }

    // When offline, no language list is requested or restored, but saved language codes are still
    // applied below.
    if (!connectivity.isNetworkAvailable()) {
      settingsStore.logOfflineDisplayed();
      mSettingsLayout.setVisibility(View.GONE);
      showOfflineView();
    } else {
      // A restored list is applied directly instead of calling presenter.loadLanguages, and the
      // spinner is shown at once.
      if (languages == null) {
        presenter.loadLanguages();
      } else {
        mLanguageSettingView.setItems(languages);
        mLanguageSettingView.setSpinnerVisible(true);
      }
    }

    // Restore selected and initial language.
    if (initialLanguageCode != null) {
      mLanguageSettingView.setInitialCode(initialLanguageCode);
    }
    if (selectedLanguageCode != null) {
      mLanguageSettingView.setSelectedCode(selectedLanguageCode);
      mLanguageSettingView.selectCode(selectedLanguageCode);
    }


    // Countries are loaded or restored only if the country view is visible at this point;
    // setCountryVisible can change that later.
    if (mCountrySettingView.getVisibility() == View.VISIBLE) {
      if (countries == null) {
        presenter.loadCountries();
      } else {
        mCountrySettingView.setItems(countries);
        mCountrySettingView.setSpinnerVisible(true);
      }

      // Restore selected and initial country.
      if (initialCountryCode != null) {
        mCountrySettingView.setInitialCode(initialCountryCode);
      }
      if (selectedCountryCode != null) {
        mCountrySettingView.setSelectedCode(selectedCountryCode);
        mCountrySettingView.selectCode(selectedCountryCode);
      }
    }

    // One listener serves both pickers; every change re-checks all three sources, so Save
    // visibility reflects their combined state.
    SettingView.OnSelectionChangedListener itemListener =
        new SettingView.OnSelectionChangedListener() {
          @Override public void onSelectionChanged(int selectedIndex, long key) {
            setSaveButtonVisible(hasSelection());
          }
        };

    mLanguageSettingView.setItemListener(itemListener);
    mCountrySettingView.setItemListener(itemListener);

    return view;
  }

  /**
   * The flag restored in onCreate is applied here to the freshly inflated item.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    super.onCreateOptionsMenu(menu, menuInflater);
    menuInflater.inflate(R.menu.settings, menu);

    saveMenuItem = menu.findItem(R.id.save);
    saveMenuItem.setVisible(saveButtonVisible);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // getItems can be null when no list has loaded, and then the key is left out so onCreateView
    // reloads. A list that is not an ArrayList is copied, because putParcelableArrayList accepts
    // only ArrayList.
    List<Language> languages = mLanguageSettingView.getItems();
    if (languages != null) {
      outState.putParcelableArrayList(KEY_LANGUAGE_LIST,
          (languages instanceof ArrayList) ? (ArrayList<Language>) languages : new ArrayList<>(languages));
    }
    // Codes are stored even when null; a null comes back as null and skips the restore branches.
    outState.putString(KEY_INITIAL_LANGUAGE, mLanguageSettingView.getInitialCode());
    outState.putString(KEY_SELECTED_LANGUAGE, mLanguageSettingView.getSelectedCode());

    List<Country> countries = mCountrySettingView.getItems();
    if (countries != null) {
      outState.putParcelableArrayList(KEY_COUNTRY_LIST,
          (countries instanceof ArrayList) ? (ArrayList<Country>) countries : new ArrayList<>(countries));
    }
    outState.putString(KEY_INITIAL_COUNTRY, mCountrySettingView.getInitialCode());
    outState.putString(KEY_SELECTED_COUNTRY, mCountrySettingView.getSelectedCode());

    outState.putBoolean(KEY_SAVE_BUTTON_VISIBILITY, saveButtonVisible);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    boolean result;
    switch (item.getItemId()) {
      case R.id.save: {
        // With the tag cloud enabled, too few selected tags blocks saving with an error dialog,
        // and nothing is sent to the presenter.
        if (tagCloudFragment.isTagCloudEnabled() && !tagCloudFragment.hasEnoughSelectedTags()) {
          DialogUtils.createErrorDialog(getActivity(),
              R.string.error_minimum_tags_message).show();
        } else {
          // Each value is passed only when it changed, otherwise null. For example, changing only
          // the country sends (null, null, countryCode), and onSettingsSaved later receives the
          // same nulls.
          List<Topic> topics = (tagCloudFragment.hasSelectionChanged()) ? tagCloudFragment.getSelectedTags() : null;
          String languageCode = hasLanguageSelection() ? mLanguageSettingView.getSelectedCode() : null;
          String countryCode = hasCountrySelection() ? mCountrySettingView.getSelectedCode() : null;
          presenter.saveSettings(topics, languageCode, countryCode);
        }
        // The Save item counts as handled even when the tag check blocks it.
        result = true;
        break;
      }
      default: {
        result = super.onOptionsItemSelected(item);
        break;
      }
    }
    return result;
  }

  @Override public void onDestroyView() {

    // Pairs with attachView in onCreateView; open dialogs are then dismissed so they do not
    // outlive the view.
    presenter.detachView();
    if (savingDialog != null && savingDialog.isShowing()) {
      savingDialog.dismiss();
    }
    if (signingInDialog != null && signingInDialog.isShowing()) {
      signingInDialog.dismiss();
    }
    super.onDestroyView();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case SIGN_IN_REQUEST_CODE:
        // The result is read from the Intent whatever resultCode is. If extractIdToken throws
        // SignInException, the presenter is not called, and an error dialog appears only when
        // isSignInFailed is true; otherwise the exception is ignored.
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        try {
          String idToken = SignInHelper.extractIdToken(result);
          GoogleSignInAccount account = result.getSignInAccount();
          presenter.signIn(idToken, new UserAccount(account));
        } catch (SignInHelper.SignInException e) {
          if (e.isSignInFailed()) {
            showSignInError();
          }
        }
        break;
    }
    // super runs for every request code, sign-in included.
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Bound to both the button and the tag-cloud container. A click launches Google sign-in only
   * while the tag cloud is disabled, so taps on an enabled cloud do nothing here.
   */
  @OnClick({ R.id.button_sign_in, R.id.fragment_tag_cloud })
  public void signIn() {
    if (!tagCloudFragment.isTagCloudEnabled()) {
      // The host activity must be a BaseActivity; any other activity makes this cast throw
      // ClassCastException.
      Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(((BaseActivity) getActivity()).getGoogleApiClient());
      startActivityForResult(signInIntent, SIGN_IN_REQUEST_CODE);
    }
  }

  // Checks whether there is a new selection.
  public boolean hasSelection() {
    boolean hasSelection = false;
    // The null check covers calls made before onCreateView has found the child fragment.
    if (tagCloudFragment != null && tagCloudFragment.hasSelectionChanged()) {
      hasSelection = true;
    }
    boolean languageChanged = hasLanguageSelection();
    boolean countryChanged = hasCountrySelection();
    return hasSelection || languageChanged || countryChanged;
  }

  /**
   * Both helpers delegate to the picker's hasChanged, so a selection here means hasChanged
   * returned true, not merely that an item is chosen.
   */
  private boolean hasLanguageSelection() {
    return mLanguageSettingView.hasChanged();
  }

  private boolean hasCountrySelection() {
    return mCountrySettingView.hasChanged();
  }

  @Override public void setSignInVisible(boolean visible) {
    mSignInButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    // The shadow view always follows the sign-in button's visibility.
    mShadowView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void setPersonalizationText(boolean isSignedIn) {
    int messageResId = (isSignedIn) ? R.string.message_settings_signed_in
        : R.string.message_settings_signed_out;
    mPersonalizationText.setText(getString(messageResId));
  }

  @Override public void setCountryVisible(boolean visible) {
    mCountrySettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override public void resetLanguages() {
    mLanguageSettingView.reset();
  }

  @Override
  public void showLanguages(List<Language> languages, String languageCode) {
    mLanguageSettingView.setLanguages(languages, languageCode);
  }

  @Override public void setLanguageEnabled(boolean enabled) {
    mLanguageSettingView.setProgressVisible(enabled);
  }

  /**
   * On failure the error is shown and the spinner hidden, leaving no picker to change.
   */
  @Override public void showLanguagesUnavailable() {
    mLanguageSettingView.setErrorVisible(true);
    mLanguageSettingView.setSpinnerVisible(false);
  }


  @Override
  public void showCountries(List<Country> countries, String countryCode) {
    mCountrySettingView.setCountries(countries, countryCode);
  }

  @Override public void setCountryEnabled(boolean enabled) {
    mCountrySettingView.setProgressVisible(enabled);
  }

  @Override public void showCountriesUnavailable() {
    mCountrySettingView.setErrorVisible(true);
    mCountrySettingView.setSpinnerVisible(false);
  }

  /**
   * Updates the saved flag and the menu item together, so onSaveInstanceState writes what is on
   * screen.
   */
  public void setSaveButtonVisible(boolean visible) {
    saveButtonVisible = visible;
    saveMenuItem.setVisible(visible);
  }

  @Override
  public void onSettingsSaved(List<Topic> topics, String languageCode, String countryCode) {
    // Only settings that were sent as non-null are logged; tag additions and removals are logged
    // only when topics were sent. The activity is then finished, closing the screen.
    settingsStore.logSettingsSaved();
    if (languageCode != null) {
      settingsStore.logLanguageChanged(languageCode);
    }
    if (countryCode != null){
      settingsStore.logCountryChanged(countryCode);
    }
    if (topics != null) {
      List<Topic> addedTags = tagCloudFragment.getNewlySelectedTags();
      settingsStore.logTagsAdded(addedTags);
      List<Topic> removedTags = tagCloudFragment.getNewlyDeselectedTags();
      settingsStore.logTagsRemoved(removedTags);
    }
    getActivity().finish();
  }

  @Override public void showSaveError() {
    String saveErrorMessage = getString(R.string.error_saving_settings);
    DialogUtils.createErrorDialog(getActivity(), saveErrorMessage).show();
  }

  @Override
  public void showSavingProgress(boolean show) {
    if (show) {
      if (savingDialog == null) {
        savingDialog = DialogUtils.createProgressDialog(getActivity(),
            getString(R.string.saving_settings_message));
      }
      savingDialog.show();
    } else if (savingDialog != null) {
      // hide rather than dismiss keeps the dialog for the next show; onDestroyView does the
      // dismiss.
      savingDialog.hide();
    }
  }

  /**
   * This and the other empty callbacks below come in through WelcomeScreen and have no effect on
   * this screen.
   */
  @Override public void setWelcomeProgressVisible(boolean visible) {
    // Do nothing
  }

  /**
   * Here it drives the signing-in dialog, with the same create-once, show and hide handling as the
   * saving dialog.
   */
  @Override public void setBottomBarProgressVisible(boolean visible) {
    if (visible) {
      if (signingInDialog == null) {
        signingInDialog = DialogUtils.createProgressDialog(getActivity(),
            getString(R.string.message_signing_in));
      }
      signingInDialog.show();
    } else if (signingInDialog != null) {
      signingInDialog.hide();
    }
  }

  @Override public void onSignedIn(UserAccount account) {
    // Do nothing
  }

  @Override public void setNextButtonEnabled(boolean enabled) {
    // Do nothing
  }

  @Override public void onUserLoaded(boolean hasSeenWelcome, UserAccount account) {
    // Do nothing
  }

  @Override public void setNotificationsChecked(boolean hasNotifications) {
    // Do nothing
  }

  @Override public void setSettingsProgressVisible(boolean visible) {
    // Do nothing
  }

  @Override public void showNotificationSettingsError() {
    // Do nothing
  }

  @Override public void showSignInError() {
    String errorMessage = getString(R.string.error_sign_in);
    DialogUtils.createErrorDialog(getActivity(), errorMessage).show();
  }

  @Override public void scheduleSync() {
    // Builds the job with SyncSavedContentService.createJobInfo and hands it to the injected
    // JobScheduler.
    jobScheduler.schedule(SyncSavedContentService.createJobInfo(getActivity(), 0));
  }

  @Override public void setFooterVisible(boolean visible) {
    mFooterTitleText.setVisibility((visible) ? View.VISIBLE : View.GONE);
    mFooterButtonsView.setVisibility((visible) ? View.VISIBLE : View.GONE);
  }

  private void showOfflineView() {
    // Clears and refills the container only when no tagged offline view is present, so repeated
    // calls keep a single view; logging and showing happen on every call.
    if (mErrorContainer.findViewWithTag(TAG_OFFLINE) == null) {
      mErrorContainer.removeAllViews();
      mErrorContainer.addView(createOfflineView());
    }
    settingsStore.logOfflineDisplayed();
    mErrorContainer.setVisibility(View.VISIBLE);
  }

  private OfflineView createOfflineView() {
    OfflineView offlineView = new OfflineView(getContext(), 0);
    // Reload acts only once the network is back: it refreshes tags, requests languages, then swaps
    // the offline container for the settings layout. While still offline the tap does nothing.
    // onSaved opens the saved-content screen.
    offlineView.setOfflineListener(new OfflineView.OfflineListener() {
      @Override
      public void onReload() {
        if (connectivity.isNetworkAvailable()) {
          tagCloudFragment.refreshTags();
          presenter.loadLanguages();
          mErrorContainer.setVisibility(View.GONE);
          mSettingsLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onSaved() {
        startActivity(SavedActivity.createIntent(getContext()));
      }
    });
    return offlineView;
  }

}
