/*
 * Screen with links to the terms, the privacy policy and the licences, plus an account deletion
 * action. Deletion goes through a confirmation dialog, disables the delete text, and calls
 * DeleteAccountPresenter.deleteAccount. The presenter then reports back through the
 * TermsAndPrivacyView methods for progress, success, error, clickability and revoking access
 * before finishing. onCreate injects before attachView, because presenter is only assigned by
 * injection.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.helpers.CustomTabsHelper;
import com.google.android.apps.secrets.ui.base.BaseActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import timber.log.Timber;

public class TermsAndPrivacyActivity extends BaseActivity implements TermsAndPrivacyView {

    /**
     * Assigned by TermsAndPrivacyActivity_MembersInjector, hence not private.
     */
    DeleteAccountPresenter presenter;

    @BindView(R.id.text_terms_conditions) TextView mTermsAndConditionsText;
    @BindView(R.id.text_privacy_policy) TextView mPrivacyPolicyText;
    @BindView(R.id.text_delete_account) TextView mDeleteAccountText;
    @BindView(R.id.view_licences_underline) View mLicensesUnderlineView;
    @BindView(R.id.overlay_progress) View mProgressOverlay;
    @BindView(R.id.text_version_number) TextView mVersionNumberText;

    public static Intent newIntent(Context context) {
        return new Intent(context, TermsAndPrivacyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms_privacy);
        getComponent().inject(this);
        presenter.attachView(this);
        ButterKnife.bind(this);

        // The version text comes from a format string resource with the version filled in.
        mVersionNumberText.setText(getString(R.string.version_number, "2.2.1"));
    }

    @OnClick(R.id.text_terms_conditions)
    public void openTermsAndConditions() {
        // The link target comes from a string resource and is opened through CustomTabsHelper.
        CustomTabsHelper.openCustomTab(
                this,
                Uri.parse(getString(R.string.terms_and_conditions_uri)));
    }

    @OnClick(R.id.text_privacy_policy)
    public void openPrivacyPolicy() {
        CustomTabsHelper.openCustomTab(
                this,
                Uri.parse(getString(R.string.privacy_policy_uri)));
    }

    @OnClick(R.id.text_delete_account)
    public void deleteUserAccount() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_delete_account_title)
                .setMessage(R.string.dialog_delete_account_message)
                .setNegativeButton(R.string.dialog_delete_account_negative_button, null)
                .setPositiveButton(R.string.dialog_delete_account_positive_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                // The delete text is disabled before the request starts, so
                                // another tap cannot start a second deletion while this one runs.
                                setDeleteAccountClickable(false);
                                presenter.deleteAccount();
                            }
                        })
                .create()
                .show();
    }

    @OnClick(R.id.text_licences)
    public void openLicencesScreen() {
        startActivity(LicencesActivity.newIntent(this));
    }

    @Override
    public void setDeleteAccountVisible(boolean visible) {
        mDeleteAccountText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The underline is shown and hidden together with the delete text.
        mLicensesUnderlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeleteSuccess() {
        Toast.makeText(this, R.string.toast_delete_account_success, Toast.LENGTH_LONG).show();
    }

    @Override public void showDeleteError() {
        // The snackbar is anchored to the delete text, which makes it show in this activity's
        // layout.
        Snackbar.make(mDeleteAccountText, R.string.toast_delete_account_failure, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void setDeleteAccountClickable(boolean clickable) {
        mDeleteAccountText.setClickable(clickable);
    }

    @Override
    public void revokeGoogleAccessAndFinish() {
        // Revokes access only when getGoogleApiClient().isConnected() holds. The activity finishes in both
        // branches.
        if (getGoogleApiClient().isConnected()) {
            com.google.android.gms.auth.api.Auth.GoogleSignInApi
                    .revokeAccess(getGoogleApiClient())
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            // The result is only logged; the activity finishes whether revoking
                            // succeeded or not.
                            if (status.isSuccess()) {
                                Timber.d("Revoking google access was successful");
                            } else {
                                Timber.e("Error revoking google access");
                            }
                            TermsAndPrivacyActivity.this.finish();
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        mProgressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
