/*
 * Three public fields describing a content target: a type, an id and a url.
 */
package com.google.android.apps.secrets.data.model;

/**
 * Where to go for a piece of content, in the terms of a notification's tap action.
 */
public class ContentLink {

    public String type;
    public String id;
    public String url;
}
