/*
 * Dagger factory that builds a ContentDao from six providers. Each get() asks every provider for
 * an instance and constructs a new ContentDao, so whether the helper and mappers are shared
 * depends on how those providers are scoped. The static create method is a shortcut for the
 * constructor.
 */
package com.google.android.apps.secrets.data.local;

import com.google.android.apps.secrets.data.local.mapping.ContentConverter;
import com.google.android.apps.secrets.data.local.mapping.ContentMapper;
import com.google.android.apps.secrets.data.local.mapping.ExternalMapper;
import com.google.android.apps.secrets.data.local.mapping.TagMapper;
import com.google.android.apps.secrets.data.local.mapping.VideoMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDaoFactory implements Factory<ContentDao> {

  private final Provider<ContentDatabaseHelper> dbProvider;
  private final Provider<TagMapper> tagMapperProvider;
  private final Provider<ContentMapper> contentMapperProvider;
  private final Provider<ContentConverter> articleMapperProvider;
  private final Provider<ExternalMapper> externalArticleMapperProvider;
  private final Provider<VideoMapper> videoMapperProvider;

  public ContentDaoFactory(
      Provider<ContentDatabaseHelper> dbProvider,
      Provider<TagMapper> tagMapperProvider,
      Provider<ContentMapper> contentMapperProvider,
      Provider<ContentConverter> articleMapperProvider,
      Provider<ExternalMapper> externalArticleMapperProvider,
      Provider<VideoMapper> videoMapperProvider) {

    // These asserts run only when Java assertions are enabled. Without them a null provider is
    // stored and fails with a NullPointerException at the first get().
    assert dbProvider != null;
    this.dbProvider = dbProvider;
    assert tagMapperProvider != null;
    this.tagMapperProvider = tagMapperProvider;
    assert contentMapperProvider != null;
    this.contentMapperProvider = contentMapperProvider;
    assert articleMapperProvider != null;
    this.articleMapperProvider = articleMapperProvider;
    assert externalArticleMapperProvider != null;
    this.externalArticleMapperProvider = externalArticleMapperProvider;
    assert videoMapperProvider != null;
    this.videoMapperProvider = videoMapperProvider;
  }

  @Override
  public ContentDao get() {
    // A new DAO is built on every call, and its constructor opens the writable database through
    // the helper.
    return new ContentDao(
        dbProvider.get(),
        tagMapperProvider.get(),
        contentMapperProvider.get(),
        articleMapperProvider.get(),
        externalArticleMapperProvider.get(),
        videoMapperProvider.get());
  }

  public static Factory<ContentDao> create(
      Provider<ContentDatabaseHelper> dbProvider,
      Provider<TagMapper> tagMapperProvider,
      Provider<ContentMapper> contentMapperProvider,
      Provider<ContentConverter> articleMapperProvider,
      Provider<ExternalMapper> externalArticleMapperProvider,
      Provider<VideoMapper> videoMapperProvider) {
    return new ContentDaoFactory(
        dbProvider,
        tagMapperProvider,
        contentMapperProvider,
        articleMapperProvider,
        externalArticleMapperProvider,
        videoMapperProvider);
  }
}
