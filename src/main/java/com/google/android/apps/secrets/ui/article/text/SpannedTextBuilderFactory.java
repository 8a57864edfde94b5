package com.google.android.apps.secrets.ui.article.text;

import dagger.internal.Factory;

public final class SpannedTextBuilderFactory implements Factory<SpannedTextBuilder> {
  @Override
  public SpannedTextBuilder get() {
    return createSpannedTextBuilder();
  }

  /**
   * Creates an object for {@link SpannedTextBuilder}.
   */
  public SpannedTextBuilder createSpannedTextBuilder() {
    return new SpannedTextBuilder();
  }

  public static Factory<SpannedTextBuilder> create() {
    return INSTANCE;
  }

  /**
   * One factory is shared, but each call to get() or createSpannedTextBuilder still returns a new
   * builder with no listener.
   */
  private static final SpannedTextBuilderFactory INSTANCE = new SpannedTextBuilderFactory();
}
