/*
 * Wraps the item list under a content key.
 */
package com.google.android.apps.secrets.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of content as search and the saved list return it: {"content": [...]}.
 */
public class ArticleList {

    public List<Article> content;

    public ArticleList() {
    }

    public ArticleList(List<? extends Article> content) {
        // Copies into a new ArrayList, so later changes to the caller's list don't show here; a
        // null argument throws NullPointerException.
        this.content = new ArrayList<>(content);
    }
}
