/*
 * Dagger factory that creates a new AuthInterceptor on every get(). It asks the injected provider
 * for the RxBus at that moment rather than once at construction.
 */
package com.google.android.apps.secrets.data.api;

import com.google.android.apps.secrets.helpers.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Factory<AuthInterceptor> {
    private final Provider<RxBus> provider;

    @Override
    public AuthInterceptor get() {
        return newAuthInterceptor();
    }

    public AuthInterceptorFactory(Provider<RxBus> provider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // and fails with a NullPointerException on the first get().
        assert provider != null;
        this.provider = provider;
    }

    public AuthInterceptor newAuthInterceptor() {
        return new AuthInterceptor(provider.get());
    }

    public static Factory<AuthInterceptor> create(Provider<RxBus> provider) {
        return new AuthInterceptorFactory(provider);
    }
}
