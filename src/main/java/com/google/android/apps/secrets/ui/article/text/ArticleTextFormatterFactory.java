/*
 * Dagger factory that builds a new ArticleTextFormatter on every get. It pulls a
 * SpannedTextBuilder and a Context from its two providers at that moment, and the static create
 * simply wraps those providers.
 */
package com.google.android.apps.secrets.ui.article.text;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ArticleTextFormatterFactory implements Factory<ArticleTextFormatter> {
  private final Provider<SpannedTextBuilder> spanTextBuilderProvider;

  private final Provider<Context> contextProvider;

  public ArticleTextFormatterFactory(Provider<SpannedTextBuilder> spanTextBuilderProvider, Provider<Context> contextProvider) {
    // These checks run only when Java assertions are enabled at runtime.
    assert spanTextBuilderProvider != null;
    this.spanTextBuilderProvider = spanTextBuilderProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ArticleTextFormatter get() {
    return createFormatter();
  }

  /**
   * Creates an object for {@link ArticleTextFormatter}.
   */
  public ArticleTextFormatter createFormatter() {
    // Both providers are asked again on every call, so whether formatters share a builder depends
    // on how the SpannedTextBuilder provider is scoped.
    return new ArticleTextFormatter(spanTextBuilderProvider.get(), contextProvider.get());
  }

  public static Factory<ArticleTextFormatter> create(Provider<SpannedTextBuilder> spanTextBuilderProvider, Provider<Context> contextProvider) {
    return new ArticleTextFormatterFactory(spanTextBuilderProvider, contextProvider);
  }
}
