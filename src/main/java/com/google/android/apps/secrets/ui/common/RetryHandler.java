/*
 * Holds a Context and, on retry, opens an app chooser for a send-to intent whose address, subject
 * and chooser title all come from string resources.
 */
package com.google.android.apps.secrets.ui.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.secrets.R;

/**
 * The "contact support" action of the error views and of the settings' help and feedback: starts
 * an e-mail to the support address.
 */
public class RetryHandler {

    private final Context context;

    public RetryHandler(Context context) {
        this.context = context;
    }

    public void retry() {
        // ACTION_SENDTO with that URI limits the chooser to apps that handle the URI's scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse(context.getString(R.string.support_email_uri)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.support_email_subject));
        context.startActivity(Intent.createChooser(intent,
                context.getString(R.string.support_chooser_title)));
    }
}
