package com.google.android.apps.secrets.data.model;

/**
 * The "did you know" actions page.
 */
public class ActionsPage {

    public boolean displayDidYouKnow;
}
