/*
 * Value object pairing a header bidding token with its token type and the way the session token
 * wait ended. Equality, hashing and the string form use only these three fields. The derived value
 * is computed lazily and is left out of all three.
 */
package com.unity3d.ads.core.data.model;

import gatewayprotocol.v1.HeaderBiddingTokenOuterClass$HeaderBiddingToken;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt___ArraysKt$$ExternalSyntheticLambda0;

public final class HeaderBiddingTokenResult {
    public final HeaderBiddingTokenOuterClass$HeaderBiddingToken token;
    public final HeaderBiddingTokenType tokenType;
    public final SessionTokenWait sessionTokenWait;
    /**
     * A Kotlin synchronized lazy: it computes its value at most once, on first access, under a
     * lock, and then returns the cached result.
     */
    public final Lazy value$delegate;

    public HeaderBiddingTokenResult(HeaderBiddingTokenOuterClass$HeaderBiddingToken token, HeaderBiddingTokenType tokenType, SessionTokenWait sessionTokenWait) {
        super();
        this.token = token;
        this.tokenType = tokenType;
        this.sessionTokenWait = sessionTokenWait;
        this.value$delegate = LazyKt.lazy(new ArraysKt___ArraysKt$$ExternalSyntheticLambda0(6, this));
    }

    @Override
    public String toString() {
        return "HeaderBiddingTokenResult(token=" + this.token + ", tokenType=" + this.tokenType + ", sessionTokenWait=" + this.sessionTokenWait + ')';
    }

    @Override
    public int hashCode() {
        // Combines the field hashes with the usual multiplier of 31. It throws if any field is
        // null.
        return ((this.token.hashCode() * 31 + this.tokenType.hashCode()) * 31 + this.sessionTokenWait.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof HeaderBiddingTokenResult) {
            HeaderBiddingTokenResult other = (HeaderBiddingTokenResult)o;
            // Both enum fields are compared by identity, which is correct for enum constants. The
            // token is compared with equals.
            if (this.token.equals(other.token) && this.tokenType == other.tokenType && this.sessionTokenWait == other.sessionTokenWait) {
                return true;
            }
        }
        return false;
    }
}
