/*
 * Static helpers that turn locales into language codes and check codes against the device; none of
 * them keep state.
 */
package com.google.android.apps.secrets.helpers;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Language codes as the content server takes them ("en", "pt-BR"): the device's own language, used
 * whenever no language is stored, and checks on a content language.
 */
public final class LocaleUtils {

  /** The device's language, e.g. "en" for en-US; "he", not the old "iw", for Hebrew. */
  public static String getDefaultLanguage() {
    // Splitting the tag on "-" keeps only its first part, so a device set to pt-BR yields "pt" and
    // drops the region.
    return Locale.getDefault().toLanguageTag().split("-")[0];
  }

  public static boolean isRightToLeft(String language) {
    // A null language is never right to left; otherwise the locale decides, so "ar" gives right to
    // left.
    return language != null && TextUtils.getLayoutDirectionFromLocale(
        Locale.forLanguageTag(language)) == View.LAYOUT_DIRECTION_RTL;
  }

  /** True when the device knows the language, so it can show text in it. */
  public static boolean isSupportedLanguage(String language) {
    if (language == null) {
      return false;
    }
    // An unparsable tag gives an empty language code, which the check below rejects; "pt-BR" is
    // checked as "pt".
    String code = Locale.forLanguageTag(language).getLanguage();
    for (Locale locale : Locale.getAvailableLocales()) {
      if (!code.isEmpty() && locale.getLanguage().equals(code)) {
        return true;
      }
    }
    return false;
  }
}
