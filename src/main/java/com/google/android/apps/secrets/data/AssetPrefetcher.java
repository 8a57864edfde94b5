/*
 * Warms an image cache with an article's pictures. prefetchAssets wraps a recursive walk in a
 * deferred Completable, so no download is requested until something subscribes, and each
 * subscription repeats the walk. The walk checks the concrete article subtype to choose which URLs
 * apply and recurses into related articles. It hands every URL to the downloader given to the
 * constructor, which is the only state the class keeps.
 */
package com.google.android.apps.secrets.data;

import timber.log.Timber;

import com.google.android.apps.secrets.data.model.Article;
import com.google.android.apps.secrets.data.model.ExternalArticle;
import com.google.android.apps.secrets.data.model.VideoPost;
import com.google.android.apps.secrets.data.model2.ContentBlock;
import com.google.android.apps.secrets.data.model2.Example;
import com.google.android.apps.secrets.data.model2.Image;

import rx.Completable;
import rx.functions.Func0;

public class AssetPrefetcher {

  public AssetPrefetcher(ImagePreloader downloader) {
    this.downloader = downloader;
  }

  /**
   * Prefetches the images referenced by the given content, including related content.
   */
  public Completable prefetchAssets(final Article article) {
    // defer runs the walk at subscription time on the subscribing thread. The Completable
    // completes once every download call has returned, and an exception thrown during the walk
    // ends it with an error instead.
    return Completable.defer(new Func0<Completable>() {
      @Override
      public Completable call() {
        downloadAssetImages(article);
        return Completable.complete();
      }
    });
  }

  /**
   * Recursive: each related article goes through this same method, so it contributes its own image
   * blocks, example icons, objective icon and hero. Among content blocks only Image blocks are
   * downloaded, and other block kinds are skipped.
   */
  private void downloadAssetImages(Article article) {
    // The article.Article subclass, unlike the imported Article, carries blocks, examples and
    // related items.
    if (article instanceof com.google.android.apps.secrets.data.model.article.Article) {
      com.google.android.apps.secrets.data.model.article.Article a = (com.google.android.apps.secrets.data.model.article.Article) article;
      if (a.content != null) {
        for (ContentBlock block : a.content) {
          if (block instanceof Image) {
            Image imageBlock = ((Image) block);
            Timber.i("Downloading image block image %s", imageBlock.url);
            downloader.download(imageBlock.url);
          }
        }
      }

      if (a.examples != null) {
        for (Example e : a.examples) {
          Timber.i("Downloading article example icon %s", e.icon);
          downloader.download(e.icon);
        }
      }

      if (a.related != null) {
        for (Article related : a.related) {
          downloadAssetImages(related);
        }
      }
    } else if (article instanceof VideoPost) {
      VideoPost videoPost = (VideoPost) article;
      Timber.i("Downloading video icon %s", videoPost.icon);
      downloader.download(videoPost.icon);

    } else if (article instanceof ExternalArticle) {
      ExternalArticle externalArticle = (ExternalArticle) article;
      Timber.i("Downloading external article icon %s", externalArticle.icon);
      downloader.download(externalArticle.icon);
    }
    // This runs for every subtype, including articles that match none of the branches above, and
    // it reads article.objective unconditionally, so every article passed in must have its
    // objective set.
    Timber.i("Downloading objective icon %s", article.objective.icon);
    downloader.download(article.objective.icon);
    Timber.i("Downloading content hero %s", article.hero);
    downloader.download(article.hero);
  }

  /**
   * The seam that AssetPrefetcher calls once per URL. ImagePreloader is the implementation the
   * constructor receives.
   */
  public interface ImageDownloader {

    void download(String imageUrl);
  }

  private ImageDownloader downloader;

}
