/*
 * Orders topics so language topics come first, in input order and retitled with the language's own
 * name, followed by all other topics in their natural sort order. localizeLanguageTopic changes
 * the Topic passed to it in place, so sorting also rewrites titles on the caller's objects.
 */
package com.google.android.apps.secrets.helpers;

import com.google.android.apps.secrets.data.model.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageTopics {

  public static List<Topic> sortWithLanguageFirst(List<? extends Topic> dataset) {
    List<Topic> orderedTopics = new ArrayList<>(dataset);
    List<Topic> topicsByLanguage = new ArrayList<>();

    for (Topic t : dataset) {
      if (t.languageTopic) {
        topicsByLanguage.add(localizeLanguageTopic(t));
        // remove(Object) matches by equals and drops the first equal element from the copy made
        // above, leaving the input list untouched.
        orderedTopics.remove(t);
      }
    }

    Collections.sort(orderedTopics);
    topicsByLanguage.addAll(orderedTopics);

    return topicsByLanguage;
  }

  public static Topic localizeLanguageTopic(Topic t) {
    if (t.languageTopic && getLanguageName(t.language) != null) {
      t.title = getLanguageName(t.language);
    }
    return t;
  }

  public static String getLanguageName(String language) {
    if (language == null) {
      return null;
    }

    // "pt-BR" splits into language "pt" and country "BR", while any other number of parts uses
    // only the first part as the language. The name comes in that locale's own language, and the
    // first character is upper-cased because some locales give lower-case names, for example
    // "français" becomes "Français".
    String[] lang = language.split("-");
    Locale baseLocale = lang.length == 2 ? new Locale(lang[0], lang[1]) : new Locale(lang[0]);
    String displayName = baseLocale.getDisplayLanguage(baseLocale);
    StringBuilder sb = new StringBuilder(displayName);
    sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
    return sb.toString();
  }

}
