package com.google.android.apps.secrets.ui.content;

/**
 * The factory is shared, but get() still returns a new menu each call.
 */
public final class ContentActionsMenuFactory implements a.a.b_2 {
  private static final ContentActionsMenuFactory INSTANCE = new ContentActionsMenuFactory();

  @Override
  public Object b() {
    return get();
  }

  public ContentActionsMenu get() {
    return new ContentActionsMenu();
  }

  public static a.a.b_2<ContentActionsMenu> create() {
    return INSTANCE;
  }
}
