package com.moloco.sdk.internal.gpp;

import kotlin.ranges.IntRange;

/** Failures while decoding a consent string. */
public final class e {
    /** The values a 2-bit consent or opt-out field may hold. */
    public static final IntRange d = new IntRange(0, 2);

    /** Throws an IllegalArgumentException carrying the message, which names what was wrong. */
    public static void b(String message) {
        throw new IllegalArgumentException(message);
    }
}
