/*
 * Dagger factory holding one shared instance returned by create(); each get() still returns a new
 * TagMapper.
 */
package com.google.android.apps.secrets.data.local.mapping;

import dagger.internal.Factory;

public final class TagMapperFactory implements Factory<TagMapper> {
  private static final TagMapperFactory instance = new TagMapperFactory();

  @Override
  public TagMapper get() {
    return new TagMapper();
  }

  public static Factory<TagMapper> create() {
    return instance;
  }
}
