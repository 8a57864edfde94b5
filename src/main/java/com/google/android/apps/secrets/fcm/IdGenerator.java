package com.google.android.apps.secrets.fcm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Generates sequential integer ids, starting at 1.
 */
public class IdGenerator {
    /**
     * The first id is 1, and past Integer.MAX_VALUE the value wraps to negative.
     */
    private final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Generates the next unique integer.
     */
    public int nextId() {
        return counter.incrementAndGet();
    }
}
