/*
 * A plain holder for one linked example's title, subtitle, icon and link.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * An example linked from an article.
 */
public class Example {

    public String title;
    public String subtitle;
    public String icon;
    public String url;
}
