package com.google.android.apps.secrets.ui.externalcontent;

import com.google.android.apps.secrets.data.SecretsRepository;
import com.google.android.apps.secrets.helpers.NetworkChecker;

/**
 * Each b() call builds a new presenter from the values its providers give at that moment.
 */
public final class ExternalContentPresenter_Factory implements a.a.b_2 {
  private final a.a_2<ExternalContentPresenter> presenterProvider;
  private final javax.a.a_2<SecretsRepository> repositoryProvider;
  private final javax.a.a_2<NetworkChecker> connectivityProvider;

  public ExternalContentPresenter_Factory(a.a_2<ExternalContentPresenter> presenterProvider, javax.a.a_2<SecretsRepository> repositoryProvider,
      javax.a.a_2<NetworkChecker> connectivityProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // when newInstance calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert connectivityProvider != null;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public Object b() {
    return newInstance();
  }

  public ExternalContentPresenter newInstance() {
    // The repository and network checker are read from their providers on every call.
    return a.a.c.a(presenterProvider, new ExternalContentPresenter(repositoryProvider.b(), connectivityProvider.b()));
  }

  public static a.a.b_2<ExternalContentPresenter> create(a.a_2<ExternalContentPresenter> presenterProvider,
      javax.a.a_2<SecretsRepository> repositoryProvider, javax.a.a_2<NetworkChecker> connectivityProvider) {
    return new ExternalContentPresenter_Factory(presenterProvider, repositoryProvider, connectivityProvider);
  }
}
