/*
 * Dagger factory whose shared INSTANCE holds no state; each get() still returns a new
 * ContentActionsMenu, so every caller gets its own action cache.
 */
package com.google.android.apps.secrets.ui.content;

public final class ContentActionsMenuFactory implements dagger.internal.Factory<ContentActionsMenu> {
  private static final ContentActionsMenuFactory INSTANCE = new ContentActionsMenuFactory();

  public ContentActionsMenu get() {
    return new ContentActionsMenu();
  }

  public static dagger.internal.Factory<ContentActionsMenu> create() {
    return INSTANCE;
  }
}
