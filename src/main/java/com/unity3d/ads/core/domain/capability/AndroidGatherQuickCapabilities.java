/*
 * Holds a list of capability checkers together with a lazily computed capabilities value. Kotlin's
 * synchronized lazy computes that value under a lock.
 */
package com.unity3d.ads.core.domain.capability;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt___ArraysKt$$ExternalSyntheticLambda0;

public final class AndroidGatherQuickCapabilities {
    public final List checkers;
    public final Lazy capabilities$delegate;

    public AndroidGatherQuickCapabilities(List checkers) {
        this.checkers = checkers;
        // Capabilities are gathered lazily, once, on first access
        this.capabilities$delegate = LazyKt.lazy(
                new ArraysKt___ArraysKt$$ExternalSyntheticLambda0(14, this));
    }
}
