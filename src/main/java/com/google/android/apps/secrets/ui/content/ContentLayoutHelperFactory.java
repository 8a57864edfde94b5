/*
 * Dagger factory that builds a new ContentLayoutHelper on every get(), pulling one
 * ContentPresenter, ReadStateSubscriber and ContentNavigator from its providers in constructor
 * order. create() only wraps the three providers. Whether separate helpers share those objects
 * depends on how the providers are scoped.
 */
package com.google.android.apps.secrets.ui.content;

public final class ContentLayoutHelperFactory implements dagger.internal.Factory<ContentLayoutHelper> {
  private final javax.inject.Provider<ContentPresenter> presenterProvider;
  private final javax.inject.Provider<ReadStateSubscriber> itemDecoratorProvider;
  private final javax.inject.Provider<ContentNavigator> navigatorProvider;

  public ContentLayoutHelperFactory(
      javax.inject.Provider<ContentPresenter> presenterProvider,
      javax.inject.Provider<ReadStateSubscriber> itemDecoratorProvider,
      javax.inject.Provider<ContentNavigator> navigatorProvider) {
    // Null providers are rejected here only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert itemDecoratorProvider != null;
    this.itemDecoratorProvider = itemDecoratorProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The providers are queried on each get(), not when the factory is constructed.
   */
  public ContentLayoutHelper get() {
    return new ContentLayoutHelper(
        presenterProvider.get(),
        itemDecoratorProvider.get(),
        navigatorProvider.get());
  }

  public static dagger.internal.Factory<ContentLayoutHelper> create(
      javax.inject.Provider<ContentPresenter> presenterProvider,
      javax.inject.Provider<ReadStateSubscriber> itemDecoratorProvider,
      javax.inject.Provider<ContentNavigator> navigatorProvider) {
    return new ContentLayoutHelperFactory(
        presenterProvider,
        itemDecoratorProvider,
        navigatorProvider);
  }
}
