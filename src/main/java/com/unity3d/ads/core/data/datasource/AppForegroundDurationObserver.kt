package com.unity3d.ads.core.data.datasource

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Tracks how long the app spends in the background after the SDK's init time; the clocks are
 * milliseconds, and an init time of 0 means init has not happened.
 */
class AppForegroundDurationObserver(
    val initTimeProvider: () -> Long,
    val elapsedRealtimeProvider: () -> Long,
) {
    val isInBackground = AtomicBoolean(false)
    val backgroundStartMs = AtomicLong(0)
    val accumulatedBackgroundMs = AtomicLong(0)
}
