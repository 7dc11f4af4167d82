/*
 * Immutable pairing of a timeout in milliseconds with the source it came from, with value
 * equality.
 */
package com.unity3d.ads.core.domain;

public final class TokenTimeout {
    public final int ms;
    public final TokenTimeoutSource source;

    public TokenTimeout(int ms, TokenTimeoutSource source) {
        this.ms = ms;
        this.source = source;
    }

    public final String toString() {
        return "TokenTimeout(ms=" + this.ms + ", source=" + this.source + ")";
    }

    public final int hashCode() {
        // For ms=1000 this gives 31000 plus the source's hash.
        return (Integer.hashCode(this.ms) * 31) + this.source.hashCode();
    }

    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof TokenTimeout)) {
            return false;
        }
        TokenTimeout tokenTimeout = (TokenTimeout) that;
        // source is compared with ==, so it matches only the same instance and not an equal copy.
        return this.ms == tokenTimeout.ms && this.source == tokenTimeout.source;
    }
}
