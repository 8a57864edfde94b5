/*
 * Connects a SettingsFragment to its inflated layout. It assigns the fragment's view fields from
 * required ids and routes clicks on eight views to fragment methods through debouncing listeners.
 * Views that carry a listener are also kept in this object's own fields, so unbind can remove
 * those listeners even where the fragment holds no field for the view. The constructor must run
 * before unbind, and unbind can succeed only once.
 */
package com.google.android.apps.secrets.ui.settings2;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.settings2.widget.CountrySettingView;
import com.google.android.apps.secrets.ui.settings2.widget.LanguageSettingView;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks a binding that has already
   * been released.
   */
  private SettingsFragment target;

  /**
   * These eight fields hold exactly the views given click listeners. unbind uses them to take each
   * listener off again.
   */
  private View viewSignInOut;

  private View viewOverlayHomePreferences;

  private View viewOverlayHomeTopics;

  private View viewSendFeedback;

  private View viewTermsPrivacy;

  private View viewPlayConsole;

  private View viewHomePreferencesRetry;

  private View viewHomeTopicsRetry;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has another type. The quoted text
    // names the field in that error, so every id here must exist in the fragment's layout.
    target.mSettingsLayout = Utils.findRequiredViewAsType(source, R.id.layout_settings, "field 'mSettingsLayout'", CoordinatorLayout.class);
    target.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'mErrorContainer'", ViewGroup.class);
    target.mLinearContent = Utils.findRequiredViewAsType(source, R.id.linear_content, "field 'mLinearContent'", LinearLayout.class);
    target.mLinearGeneral = Utils.findRequiredViewAsType(source, R.id.linear_general, "field 'mLinearGeneral'", LinearLayout.class);
    // The sign-in button is looked up once and then used twice: it is cast into the fragment
    // field, and it gets a listener.
    view = Utils.findRequiredView(source, R.id.button_sign_in_out, "field 'mButtonSignInOut' and method 'signInOut'");
    target.mButtonSignInOut = Utils.castView(view, R.id.button_sign_in_out, "field 'mButtonSignInOut'", Button.class);
    viewSignInOut = view;
    // The debouncing listener drops quick repeat taps, so doClick and the fragment method run once
    // per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signInOut();
      }
    });
    target.mRelativePersonalization = Utils.findRequiredViewAsType(source, R.id.relative_personalization, "field 'mRelativePersonalization'", RelativeLayout.class);
    target.mLinearLocaleSettings = Utils.findRequiredViewAsType(source, R.id.linear_locale_settings, "field 'mLinearLocaleSettings'", LinearLayout.class);
    target.mLanguageSettingView = Utils.findRequiredViewAsType(source, R.id.view_language_setting, "field 'mLanguageSettingView'", LanguageSettingView.class);
    target.mCountrySettingView = Utils.findRequiredViewAsType(source, R.id.view_country_setting, "field 'mCountrySettingView'", CountrySettingView.class);
    // The overlay is kept as a plain View, with no cast, and a tap on it calls signIn.
    view = Utils.findRequiredView(source, R.id.overlay_home_preferences, "field 'mOverlayHomePreferences' and method 'signIn'");
    target.mOverlayHomePreferences = view;
    viewOverlayHomePreferences = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    target.mFrameProgressHomePreferences = Utils.findRequiredViewAsType(source, R.id.frame_progress_home_preferences, "field 'mFrameProgressHomePreferences'", FrameLayout.class);
    target.mLinearHomePreferencesError = Utils.findRequiredViewAsType(source, R.id.linear_home_preferences_error, "field 'mLinearHomePreferencesError'", LinearLayout.class);
    target.mSwitchBestPracticeGuide = Utils.findRequiredViewAsType(source, R.id.switch_best_practice_guide, "field 'mSwitchBestPracticeGuide'", SwitchCompat.class);
    target.mSwitchLatestBestPractices = Utils.findRequiredViewAsType(source, R.id.switch_latest_best_practices, "field 'mSwitchLatestBestPractices'", SwitchCompat.class);
    target.mSwitchLatestPosts = Utils.findRequiredViewAsType(source, R.id.switch_latest_posts, "field 'mSwitchLatestPosts'", SwitchCompat.class);
    target.mSwitchLatestVideos = Utils.findRequiredViewAsType(source, R.id.switch_latest_videos, "field 'mSwitchLatestVideos'", SwitchCompat.class);
    target.mSwitchSavedList = Utils.findRequiredViewAsType(source, R.id.switch_saved_list, "field 'mSwitchSavedList'", SwitchCompat.class);
    // This second overlay also calls signIn. Both overlays and the sign-in button lead into the
    // fragment's sign-in handling.
    view = Utils.findRequiredView(source, R.id.overlay_home_topics, "field 'mOverlayHomeTopics' and method 'signIn'");
    target.mOverlayHomeTopics = view;
    viewOverlayHomeTopics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.signIn();
      }
    });
    target.mRelativeHomeTopicsContainer = Utils.findRequiredViewAsType(source, R.id.relative_home_topics, "field 'mRelativeHomeTopicsContainer'", RelativeLayout.class);
    target.mLinearHomeTopics = Utils.findRequiredViewAsType(source, R.id.linear_home_topics, "field 'mLinearHomeTopics'", LinearLayout.class);
    target.mProgressHomeTopics = Utils.findRequiredViewAsType(source, R.id.progress_home_topics, "field 'mProgressHomeTopics'", ProgressBar.class);
    target.mLinearHomeTopicsError = Utils.findRequiredViewAsType(source, R.id.linear_home_topics_error, "field 'mLinearHomeTopicsError'", LinearLayout.class);
    // The feedback, terms, console and two retry buttons have no fragment field. Only this binding
    // holds them, for their listeners.
    view = Utils.findRequiredView(source, R.id.button_send_feedback, "method 'sendFeedback'");
    viewSendFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_terms_privacy, "method 'showTermsPrivacy'");
    viewTermsPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTermsPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_play_console, "method 'goToPlayConsole'");
    viewPlayConsole = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToPlayConsole();
      }
    });
    // The two retry buttons call fetchHomeSections and fetchTags again, one per section.
    view = Utils.findRequiredView(source, R.id.button_home_preferences_retry, "method 'fetchHomeSections'");
    viewHomePreferencesRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchHomeSections();
      }
    });
    // Pairs with the home topics error views bound above.
    view = Utils.findRequiredView(source, R.id.button_home_topics_retry, "method 'fetchTags'");
    viewHomeTopicsRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fetchTags();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Reading target into a local and nulling the field first means a second call throws before
    // anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the views be released while the fragment object lives on.
    target.mSettingsLayout = null;
    target.mErrorContainer = null;
    target.mLinearContent = null;
    target.mLinearGeneral = null;
    target.mButtonSignInOut = null;
    target.mRelativePersonalization = null;
    target.mLinearLocaleSettings = null;
    target.mLanguageSettingView = null;
    target.mCountrySettingView = null;
    target.mOverlayHomePreferences = null;
    target.mFrameProgressHomePreferences = null;
    target.mLinearHomePreferencesError = null;
    target.mSwitchBestPracticeGuide = null;
    target.mSwitchLatestBestPractices = null;
    target.mSwitchLatestPosts = null;
    target.mSwitchLatestVideos = null;
    target.mSwitchSavedList = null;
    target.mOverlayHomeTopics = null;
    target.mRelativeHomeTopicsContainer = null;
    target.mLinearHomeTopics = null;
    target.mProgressHomeTopics = null;
    target.mLinearHomeTopicsError = null;

    // Listeners are removed as well as dropped, so a view still alive after unbind no longer calls
    // into the fragment.
    viewSignInOut.setOnClickListener(null);
    viewSignInOut = null;
    viewOverlayHomePreferences.setOnClickListener(null);
    viewOverlayHomePreferences = null;
    viewOverlayHomeTopics.setOnClickListener(null);
    viewOverlayHomeTopics = null;
    viewSendFeedback.setOnClickListener(null);
    viewSendFeedback = null;
    viewTermsPrivacy.setOnClickListener(null);
    viewTermsPrivacy = null;
    viewPlayConsole.setOnClickListener(null);
    viewPlayConsole = null;
    viewHomePreferencesRetry.setOnClickListener(null);
    viewHomePreferencesRetry = null;
    viewHomeTopicsRetry.setOnClickListener(null);
    viewHomeTopicsRetry = null;
  }
}
