package com.google.android.apps.secrets.ui.content;

/**
 * Every get() builds a new helper, reading each provider once.
 */
public final class ContentLayoutHelperFactory implements a.a.b_2 {
  private final javax.a.a_2<ContentPresenter> presenterProvider;
  private final javax.a.a_2<ReadStateSubscriber> itemDecoratorProvider;
  private final javax.a.a_2<ContentNavigator> navigatorProvider;

  public ContentLayoutHelperFactory(
      javax.a.a_2<ContentPresenter> presenterProvider,
      javax.a.a_2<ReadStateSubscriber> itemDecoratorProvider,
      javax.a.a_2<ContentNavigator> navigatorProvider) {
    // These asserts run only with assertions enabled, so a null provider otherwise surfaces in
    // get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert itemDecoratorProvider != null;
    this.itemDecoratorProvider = itemDecoratorProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public ContentLayoutHelper get() {
    return new ContentLayoutHelper(
        presenterProvider.b(),
        itemDecoratorProvider.b(),
        navigatorProvider.b());
  }

  public static a.a.b_2<ContentLayoutHelper> create(
      javax.a.a_2<ContentPresenter> presenterProvider,
      javax.a.a_2<ReadStateSubscriber> itemDecoratorProvider,
      javax.a.a_2<ContentNavigator> navigatorProvider) {
    return new ContentLayoutHelperFactory(
        presenterProvider,
        itemDecoratorProvider,
        navigatorProvider);
  }
}
