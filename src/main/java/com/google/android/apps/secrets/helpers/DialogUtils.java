package com.google.android.apps.secrets.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.android.apps.secrets.R;

/**
 * Utility class with dialog helper methods.
 *
 */
public final class DialogUtils {

    /**
     * Creates and returns a basic error dialog with an OK neutral button and given error message.
     * @param context Activity context
     * @param errorMessage Error message to display
     * @return Error dialog
     */
    public static Dialog createErrorDialog(Context context, String errorMessage) {
        // Returns the dialog without showing it; the caller must call show(). A null button
        // listener still lets AlertDialog dismiss on click.
        return new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_error_title))
                .setMessage(errorMessage)
                .setNeutralButton(R.string.dialog_action_ok, null)
                .create();
    }

    /**
     * Calls {@link DialogUtils#createErrorDialog(Context, String)}, fetching the string from the
     * given string id.
     */
    public static Dialog createErrorDialog(Context context, int errorMessageId) {
        // An unknown id makes getString throw Resources.NotFoundException before any dialog is
        // built.
        return createErrorDialog(context, context.getString(errorMessageId));
    }

    /**
     * Helper method to create a ProgressDialog with the given parameters.
     * @param context Activity context
     * @param message Progress bar message
     * @return Progress dialog
     */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        // Not shown and left at the default spinner style; the caller shows and dismisses it.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        return progressDialog;
    }
}
