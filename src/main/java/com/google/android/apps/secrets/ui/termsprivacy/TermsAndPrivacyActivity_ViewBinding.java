/*
 * Binds six views of the terms layout to TermsAndPrivacyActivity's fields. It also attaches click
 * listeners to four views that forward to the activity's handler methods. These are ButterKnife's
 * debouncing listeners, which ignore rapid repeat clicks. The four clickable views are also kept
 * here so unbind can remove their listeners after nulling the fields.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.apps.secrets.R;

public class TermsAndPrivacyActivity_ViewBinding implements Unbinder {
  private TermsAndPrivacyActivity target;

  private View termsAndConditionsView;
  private View privacyPolicyView;
  private View deleteAccountView;
  private View licencesView;

  public TermsAndPrivacyActivity_ViewBinding(TermsAndPrivacyActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler; the message names both for the
    // error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.text_terms_conditions, "field 'mTermsAndConditionsText' and method 'openTermsAndConditions'");
    target.mTermsAndConditionsText = Utils.castView(view, R.id.text_terms_conditions, "field 'mTermsAndConditionsText'", TextView.class);
    termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTermsAndConditions();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_privacy_policy, "field 'mPrivacyPolicyText' and method 'openPrivacyPolicy'");
    target.mPrivacyPolicyText = Utils.castView(view, R.id.text_privacy_policy, "field 'mPrivacyPolicyText'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_delete_account, "field 'mDeleteAccountText' and method 'deleteUserAccount'");
    target.mDeleteAccountText = Utils.castView(view, R.id.text_delete_account, "field 'mDeleteAccountText'", TextView.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteUserAccount();
      }
    });
    target.mLicensesUnderlineView = Utils.findRequiredView(source, R.id.view_licences_underline, "field 'mLicensesUnderlineView'");
    target.mProgressOverlay = Utils.findRequiredView(source, R.id.overlay_progress, "field 'mProgressOverlay'");
    target.mVersionNumberText = Utils.findRequiredViewAsType(source, R.id.text_version_number, "field 'mVersionNumberText'", TextView.class);
    // The licences text has no field, only a click handler, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.text_licences, "method 'openLicencesScreen'");
    licencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLicencesScreen();
      }
    });
  }

  @Override
  public void unbind() {
    TermsAndPrivacyActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTermsAndConditionsText = null;
    target.mPrivacyPolicyText = null;
    target.mDeleteAccountText = null;
    target.mLicensesUnderlineView = null;
    target.mProgressOverlay = null;
    target.mVersionNumberText = null;

    // The listeners hold the activity, so they are removed along with the stored view references.
    termsAndConditionsView.setOnClickListener(null);
    termsAndConditionsView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    licencesView.setOnClickListener(null);
    licencesView = null;
  }
}
