/*
 * Calls that the account deletion presenter makes on TermsAndPrivacyActivity to show progress, the
 * result and the final sign-out.
 */
package com.google.android.apps.secrets.ui.termsprivacy;

import com.google.android.apps.secrets.ui.base.MvpView;

public interface TermsAndPrivacyView extends MvpView {

    void setDeleteAccountVisible(boolean accountDeletable);

    void setDeleteAccountClickable(boolean clickable);

    void setProgressVisible(boolean visible);

    void showDeleteSuccess();

    void showDeleteError();

    void revokeGoogleAccessAndFinish();
}
