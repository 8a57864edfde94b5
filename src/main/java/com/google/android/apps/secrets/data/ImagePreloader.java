package com.google.android.apps.secrets.data;

import android.content.Context;

import com.a.a.g_2;

public class ImagePreloader implements AssetPrefetcher.ImageDownloader {

  private Context context;

  public ImagePreloader(Context applicationContext) {
    this.context = applicationContext;
  }

  @Override
  public void download(String imageUrl) {
    // Null and empty URLs are skipped, so callers may pass optional icon fields unchecked.
    if (imageUrl != null && !imageUrl.isEmpty()) {
      g_2.b(context)
          .a(imageUrl)
          .c(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
  }
}
