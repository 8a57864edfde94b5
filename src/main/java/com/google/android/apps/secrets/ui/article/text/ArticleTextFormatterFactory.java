package com.google.android.apps.secrets.ui.article.text;

import android.content.Context;

public final class ArticleTextFormatterFactory implements a.a.b_2 {
  private final javax.a.a_2<SpannedTextBuilder> spanTextBuilderProvider;

  private final javax.a.a_2<Context> contextProvider;

  public ArticleTextFormatterFactory(javax.a.a_2<SpannedTextBuilder> spanTextBuilderProvider, javax.a.a_2<Context> contextProvider) {
    // These checks run only when Java assertions are enabled.
    assert spanTextBuilderProvider != null;
    this.spanTextBuilderProvider = spanTextBuilderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object b() {
    return createFormatter();
  }

  /**
   * Creates an object for {@link ArticleTextFormatter}.
   */
  public ArticleTextFormatter createFormatter() {
    // Each call makes a separate formatter with its own list numbering, built from what both
    // providers give at that moment.
    return new ArticleTextFormatter(spanTextBuilderProvider.b(), contextProvider.b());
  }

  public static a.a.b_2<ArticleTextFormatter> create(javax.a.a_2<SpannedTextBuilder> spanTextBuilderProvider, javax.a.a_2<Context> contextProvider) {
    return new ArticleTextFormatterFactory(spanTextBuilderProvider, contextProvider);
  }
}
