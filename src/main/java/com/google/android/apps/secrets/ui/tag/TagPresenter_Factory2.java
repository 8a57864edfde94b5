package com.google.android.apps.secrets.ui.tag;

import com.google.android.apps.secrets.data.SecretsRepository;

/**
 * Same pattern as TagContentPresenter_Factory, with a single repository provider.
 */
public final class TagPresenter_Factory2<T extends TagView2> implements a.a.b_2 {

  private final a.a_2<TagPresenter2<T>> membersInjector;
  private final javax.a.a_2<SecretsRepository> dataManagerProvider;

  @Override
  public Object b() {
    return get();
  }

  public TagPresenter_Factory2(
      a.a_2<TagPresenter2<T>> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  public TagPresenter2<T> get() {
    return a.a.c.a(membersInjector, new TagPresenter2<T>(
        dataManagerProvider.b()));
  }

  /**
   * T is inferred at the call site, so each view type gets its own typed factory.
   */
  public static <T extends TagView2> a.a.b_2<TagPresenter2<T>> create(
      a.a_2<TagPresenter2<T>> membersInjector,
      javax.a.a_2<SecretsRepository> dataManagerProvider) {
    return new TagPresenter_Factory2<T>(membersInjector, dataManagerProvider);
  }
}
