package com.google.android.apps.secrets.ui.article.text;

public final class SpannedTextBuilderFactory implements a.a.b_2 {
  @Override
  public Object b() {
    return createSpannedTextBuilder();
  }

  /**
   * Creates an object for {@link SpannedTextBuilder}.
   */
  public SpannedTextBuilder createSpannedTextBuilder() {
    return new SpannedTextBuilder();
  }

  public static a.a.b_2<SpannedTextBuilder> create() {
    return INSTANCE;
  }

  /**
   * One factory is shared, but each call to b() or createSpannedTextBuilder still returns a new
   * builder with no listener.
   */
  private static final SpannedTextBuilderFactory INSTANCE = new SpannedTextBuilderFactory();
}
