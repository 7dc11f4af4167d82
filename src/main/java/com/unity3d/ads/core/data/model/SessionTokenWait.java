/*
 * The ways a wait for the session token can end. Their text form is derived from the constant
 * name.
 */
package com.unity3d.ads.core.data.model;

import java.util.Locale;

public enum SessionTokenWait {
    STORED,
    ARRIVED,
    INIT_FINISHED,
    DEADLINE;

    @Override
    public final String toString() {
        // Uses Locale.ROOT so the text does not change with the device's default locale.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
