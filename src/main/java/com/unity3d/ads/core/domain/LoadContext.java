/*
 * Mutable per-load holder that records when a load started and the ad object once one is set.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.model.AdObject;

import kotlin.time.TimeSource;

public final class LoadContext {
    /**
     * Volatile, so an ad object set on one thread is visible to reads on other threads without
     * locking.
     */
    public volatile AdObject adObject;
    public final TimeSource.Monotonic.ValueTimeMark startTime;

    public final void setAdObject(AdObject adObject) {
        this.adObject = adObject;
    }

    public LoadContext(TimeSource.Monotonic.ValueTimeMark startTime) {
        this.startTime = startTime;
    }
}
