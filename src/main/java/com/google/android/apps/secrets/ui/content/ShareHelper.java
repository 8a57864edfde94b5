/*
 * Opens the Android share chooser with plain text. Both shorter methods funnel into
 * shareTextWithSubject. There, the first argument is the chooser title and the second, when not
 * null, becomes the message subject.
 */
package com.google.android.apps.secrets.ui.content;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.secrets.R;

public class ShareHelper {

  private Context context;

  public ShareHelper(Context context) {
    this.context = context;
  }

  public void shareText(String body) {
    // Uses the share_chooser_title string resource as the chooser title.
    shareTextWithTitle(context.getString(R.string.share_chooser_title), body);
  }

  public void shareTextWithTitle(String subject, String body) {
    // Passes no message subject, so EXTRA_SUBJECT is left off the intent.
    shareTextWithSubject(subject, null, body);
  }

  public void shareTextWithSubject(String subject, String extraSubject, String body) {
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    if (extraSubject != null) {
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, extraSubject);
    }
    shareIntent.putExtra(Intent.EXTRA_TEXT, body);
    shareIntent.setType("text/plain");
    context.startActivity(Intent.createChooser(shareIntent, subject));
  }
}
