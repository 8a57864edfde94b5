/*
 * Rebuilds a menu item's title as a spannable made of a "*" placeholder, four spaces, then the
 * original title coloured with textColor. When the icon can be copied, a tinted copy replaces the
 * placeholder through an ImageSpan, and the styled title is set on the item. On API 26 and later
 * the plain title also becomes the content description, so accessibility gets the text without the
 * prefix.
 */
package com.google.android.apps.secrets.helpers;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.MenuItem;

public class MenuItemStyler {

  public static void styleMenuItem(MenuItem menuItem, int imageColor, int textColor) {
    String menuTitle = menuItem.getTitle().toString();
    SpannableStringBuilder builder = new SpannableStringBuilder()
        .append(prefixWithBullet(menuTitle));

    // The prefix is 1 + 4 = 5 characters, so for title "Share" the colour span covers indices 5 to
    // 10 of "*    Share".
    int prefixLength = BULLET_PLACEHOLDER.length() + BULLET_PADDING.length();
    builder.setSpan(
        new ForegroundColorSpan(textColor),
        prefixLength,
        prefixLength + menuTitle.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    final Drawable drawable = menuItem.getIcon();
    if (drawable != null && drawable.getConstantState() != null) {
      // Making a new drawable from the constant state and calling mutate() tints only this copy,
      // so other users of the same icon keep their colour. Icons without a constant state skip
      // this branch, and the item's title is then left unchanged.
      final Drawable tintedIcon = drawable.getConstantState()
          .newDrawable();
      tintedIcon.mutate().setTint(imageColor);
      tintedIcon.setBounds(0, 0, tintedIcon.getIntrinsicWidth(), tintedIcon.getIntrinsicHeight());
      prefixLength = BULLET_PLACEHOLDER.length();
      builder.setSpan(
          new ImageSpan(tintedIcon),
          0,
          prefixLength,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      menuItem.setTitle(builder);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      menuItem.setContentDescription(menuTitle);
    }
  }

  public static String prefixWithBullet(String title) {
    return BULLET_PLACEHOLDER + BULLET_PADDING + title;
  }

  /**
   * Padding between the bullet image and the text.
   */
  private static final String BULLET_PADDING = "    ";

  /** Placeholder character that will be replaced by the bullet image */
  private static final String BULLET_PLACEHOLDER = "*";
}
