/*
 * Implements ImageDownloader with Glide: each non-null, non-empty URL is queued for download into
 * Glide's cache, and null or empty URLs are ignored.
 */
package com.google.android.apps.secrets.data;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImagePreloader implements AssetPrefetcher.ImageDownloader {

  private Context context;

  public ImagePreloader(Context applicationContext) {
    this.context = applicationContext;
  }

  @Override
  public void download(String imageUrl) {
    if (imageUrl != null && !imageUrl.isEmpty()) {
      // Integer.MIN_VALUE for both sizes is Glide's original-size value, so the image is cached
      // unscaled. The returned target is dropped, so nothing waits for completion.
      Glide.with(context)
          .load(imageUrl)
          .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }
  }
}
