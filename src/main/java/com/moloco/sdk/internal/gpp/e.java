package com.moloco.sdk.internal.gpp;

/** Failures while decoding a consent string. */
public final class e {
    /** Throws an IllegalArgumentException carrying the message, which names what was wrong. */
    public static void b(String message) {
        throw new IllegalArgumentException(message);
    }
}
