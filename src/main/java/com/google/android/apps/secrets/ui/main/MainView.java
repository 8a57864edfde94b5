/*
 * Callbacks a presenter uses to drive the main screen: opening content, scheduling sync, sign-in,
 * FCM registration, welcome and app sharing, in addition to those inherited from WelcomeScreen.
 */
package com.google.android.apps.secrets.ui.main;

import com.google.android.apps.secrets.data.model.ContentLink;
import com.google.android.apps.secrets.data.model.UserAccount;
import com.google.android.apps.secrets.ui.welcome.WelcomeScreen;

/**
 * MVP view interface for displaying the main screen.
 */
public interface MainView extends WelcomeScreen {
    void openContent(ContentLink content);

    void onSignedIn2(UserAccount userAccount);

    void scheduleSync(boolean force);

    void onDataRefreshed();

    void showContentError();

    void startFcmRegistration();

    void openWelcome();

    void shareApp();

}
