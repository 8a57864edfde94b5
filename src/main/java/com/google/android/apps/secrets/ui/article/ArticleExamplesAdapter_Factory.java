package com.google.android.apps.secrets.ui.article;

/**
 * Builds a new ArticleExamplesAdapter and hands it with adapterProvider to a.a.c.a; b() returns
 * that same result.
 */
public final class ArticleExamplesAdapter_Factory implements a.a.b_2 {
  private final a.a_2<ArticleExamplesAdapter> adapterProvider;

  @Override
  public Object b() {
    return createAdapter();
  }

  public ArticleExamplesAdapter_Factory(
      a.a_2<ArticleExamplesAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public ArticleExamplesAdapter createAdapter() {
    return a.a.c.a(adapterProvider, new ArticleExamplesAdapter());
  }

  public static a.a.b_2<ArticleExamplesAdapter> create(
      a.a_2<ArticleExamplesAdapter> adapterProvider) {
    return new ArticleExamplesAdapter_Factory(adapterProvider);
  }
}
