/*
 * Maps a tap action's type string to an Intent. "app" opens the main section, "tag" and "article"
 * need an id, and "external", "video" and "url" open the url in a custom tab. Returns null when
 * the needed id or url is null or the type is unknown.
 */
package com.google.android.apps.secrets.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

import com.google.android.apps.secrets.ui.article.ArticleActivity;
import com.google.android.apps.secrets.ui.main.MainActivity;
import com.google.android.apps.secrets.ui.tag.TagActivity;

public class IntentRouter {

  public static Intent intentForTapAction(Context context, String type, String id, String url) {
    Intent intent = null;
    // A switch on a null String throws a NullPointerException, so type must not be null.
    switch (type) {
      case "app":
        intent = MainActivity.createSectionIntent(context, 0, false, false);
        break;
      case "tag":
        if (id != null) {
          intent = TagActivity.startWithTagId(context, id, 1);
        }
        break;
      case "article":
        if (id != null) {
          intent = ArticleActivity.createIntent(context, id);
        }
        break;
      case "external":
      case "video":
      case "url":
        if (url != null) {
          intent = CustomTabsHelper.buildCustomTabIntent(context, Uri.parse(url));
        }
        break;
      default:
        Timber.d("Unknown tap action type %s", type);
    }
    return intent;
  }
}
