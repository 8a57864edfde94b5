/*
 * A link target whose destination is an Item, which is an id plus a document kind.
 */
package com.google.android.apps.secrets.data.model2;

/**
 * A link to another document of the app, e.g. an article.
 */
public class DocumentTarget extends Target {

    public Item document;
}
