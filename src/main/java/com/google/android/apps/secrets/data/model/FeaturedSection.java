/*
 * A guide with its leading articles; the list holds the Article type from the article subpackage,
 * not this package's Article.
 */
package com.google.android.apps.secrets.data.model;

import com.google.android.apps.secrets.data.model.article.Article;

import java.util.List;

/**
 * A top guide with its first articles in order.
 */
public class FeaturedSection extends Objective {

    public List<Article> top;
}
