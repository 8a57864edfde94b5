/*
 * Connects SettingsFragment's bound fields and its signIn handler to views inside an inflated
 * layout. The constructor looks up each required view by id, casting it to the field type. It also
 * attaches debounced click listeners to the sign-in button and the tag-cloud container, and both
 * listeners call fragment.signIn(). The fragment and the two clicked views are kept so unbind can
 * null every field and detach both listeners. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.google.android.apps.secrets.ui.settings;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.foryou.widget.FooterButtonsView;
import com.google.android.apps.secrets.ui.settings.widget.CountrySettingView;
import com.google.android.apps.secrets.ui.settings.widget.LanguageSettingView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment fragment;

  /**
   * Kept only so unbind can clear its click listener.
   */
  private View signInButton;

  private View tagCloudView;

  public SettingsFragment_ViewBinding(final SettingsFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mErrorContainer = Utils.findRequiredViewAsType(source, R.id.error_container,
        "field 'mErrorContainer'", NestedScrollView.class);
    fragment.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
    // Looked up once and used for both the field and the click binding, which is why the
    // description names both if the id is missing.
    View signIn = Utils.findRequiredView(source, R.id.button_sign_in,
        "field 'mSignInButton' and method 'signIn'");
    fragment.mSignInButton = Utils.castView(signIn, R.id.button_sign_in,
        "field 'mSignInButton'", Button.class);
    signInButton = signIn;
    signIn.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.signIn();
      }
    });
    fragment.mPersonalizationText = Utils.findRequiredViewAsType(source,
        R.id.text_personalization_message, "field 'mPersonalizationText'", TextView.class);
    fragment.mSettingsLayout = Utils.findRequiredView(source, R.id.layout_settings,
        "field 'mSettingsLayout'");
    fragment.mLanguageSettingView = Utils.findRequiredViewAsType(source,
        R.id.view_language_setting, "field 'mLanguageSettingView'", LanguageSettingView.class);
    fragment.mCountrySettingView = Utils.findRequiredViewAsType(source,
        R.id.view_country_setting, "field 'mCountrySettingView'", CountrySettingView.class);
    fragment.mFooterTitleText = Utils.findRequiredViewAsType(source,
        R.id.text_articles_footer_title, "field 'mFooterTitleText'", TextView.class);
    fragment.mFooterButtonsView = Utils.findRequiredViewAsType(source,
        R.id.view_footer_buttons, "field 'mFooterButtonsView'", FooterButtonsView.class);
    // The tag-cloud container gets a click binding but no field; SettingsFragment reaches the
    // child fragment through its fragment manager instead.
    View view = Utils.findRequiredView(source, R.id.fragment_tag_cloud, "method 'signIn'");
    this.tagCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        fragment.signIn();
      }
    });
  }

  @Override public void unbind() {
    SettingsFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference first marks the binding as used, so a repeat call hits the check
    // above.
    this.fragment = null;

    fragment.mErrorContainer = null;
    fragment.mShadowView = null;
    fragment.mSignInButton = null;
    fragment.mPersonalizationText = null;
    fragment.mSettingsLayout = null;
    fragment.mLanguageSettingView = null;
    fragment.mCountrySettingView = null;
    fragment.mFooterTitleText = null;
    fragment.mFooterButtonsView = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    signInButton.setOnClickListener(null);
    signInButton = null;

    tagCloudView.setOnClickListener(null);
    tagCloudView = null;
  }
}
