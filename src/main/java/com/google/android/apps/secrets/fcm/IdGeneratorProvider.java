/*
 * Supplies IdGenerator instances through one shared factory from provider(); get() delegates to
 * create(), so each call returns a new generator with its own counter.
 */
package com.google.android.apps.secrets.fcm;

import dagger.internal.Factory;

public final class IdGeneratorProvider implements Factory<IdGenerator> {
    private static final IdGeneratorProvider INSTANCE = new IdGeneratorProvider();

    @Override
    public IdGenerator get() {
        return create();
    }

    public IdGenerator create() {
        return new IdGenerator();
    }

    public static Factory<IdGenerator> provider() {
        return INSTANCE;
    }
}
