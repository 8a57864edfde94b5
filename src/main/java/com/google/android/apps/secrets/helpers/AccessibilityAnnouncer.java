/*
 * Speaks short messages to accessibility services: a string resource is resolved through a
 * window's decor view Context and announced on that decor view, and the Context overload reaches a
 * window only when the Context is an Activity. It also maps a sort option to the string resource
 * that announces the choice.
 */
package com.google.android.apps.secrets.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

import timber.log.Timber;

import com.google.android.apps.secrets.R;
import com.google.android.apps.secrets.ui.common.SortDialogFragment;

public class AccessibilityAnnouncer {

  public static void announceResource(int stringRes, Window activityWindow) {
    Context context = activityWindow.getDecorView().getContext();
    String announcement = context.getString(stringRes);
    announce(announcement, activityWindow);
  }

  public static void announce(String announcement, Window activityWindow) {
    activityWindow.getDecorView().announceForAccessibility(announcement);
  }

  /**
   * Only an Activity provides a window to announce through; other contexts just produce a message
   * through Timber.e and nothing is spoken.
   */
  public static void announceResource(int stringRes, Context context) {
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      announceResource(stringRes, activity.getWindow());
    } else {
      Timber.e("Unable to makeAnnouncement for context " + context);
    }
  }

  /**
   * Maps each sort option to its announcement, e.g. TYPE gives sort_item_type_selected; any option
   * other than the four named cases falls to the unread string, and a null option throws
   * NullPointerException at the switch.
   */
  public static int getSortSelectedStringRes(SortDialogFragment.SortOption sortOption) {
    int stringRes;
    switch (sortOption) {
      case DATE:
        stringRes = R.string.sort_item_date_selected;
        break;
      case TYPE:
        stringRes = R.string.sort_item_type_selected;
        break;
      case POPULAR:
        stringRes = R.string.sort_item_popular_selected;
        break;
      case UNWATCHED:
        stringRes = R.string.sort_item_unwatched_selected;
        break;
      default:
        stringRes = R.string.sort_item_unread_selected;
        break;
    }
    return stringRes;
  }
}
