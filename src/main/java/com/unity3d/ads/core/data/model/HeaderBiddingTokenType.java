/*
 * The three kinds of header bidding token. Their text form is derived from the constant name.
 */
package com.unity3d.ads.core.data.model;

import java.util.Locale;

public enum HeaderBiddingTokenType {
    FULL,
    INIT,
    LIMITED;

    @Override
    public final String toString() {
        // Uses Locale.ROOT so the text does not depend on the device's default locale.
        return this.name().toLowerCase(Locale.ROOT);
    }
}
