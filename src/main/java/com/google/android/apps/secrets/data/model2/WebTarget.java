/*
 * A link target holding the web address to open.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * A link to a web page.
 */
public class WebTarget extends Target {

    public String url;
}
