/*
 * Lists the callbacks a settings screen receives beyond those inherited from WelcomeScreen. They
 * fill or fail the language and country pickers, toggle sign-in, footer, progress and country
 * visibility, schedule a sync, and report save results. SettingsFragment implements all of them.
 */
package com.google.android.apps.secrets.ui.settings;

import com.google.android.apps.secrets.data.model.Country;
import com.google.android.apps.secrets.data.model.Language;
import com.google.android.apps.secrets.data.model.Topic;
import com.google.android.apps.secrets.ui.welcome.WelcomeScreen;

import java.util.List;

public interface SettingsView extends WelcomeScreen {

  void showLanguages(List<Language> languages, String languageCode);

  /**
   * Null arguments mean that setting was not changed and not saved.
   */
  void onSettingsSaved(List<Topic> topics, String languageCode, String countryCode);

  void setSignInVisible(boolean visible);

  void showLanguagesUnavailable();

  void showCountriesUnavailable();

  void showSaveError();

  void scheduleSync();

  void resetLanguages();

  void showCountries(List<Country> countries, String countryCode);

  void setPersonalizationText(boolean isSignedIn);

  void setCountryVisible(boolean visible);

  void setLanguageEnabled(boolean enabled);

  void setCountryEnabled(boolean enabled);

  void showSavingProgress(boolean show);

  void setFooterVisible(boolean visible);
}
