package com.unity3d.ads.core.domain

import kotlin.time.DurationUnit
import kotlin.time.TimeSource

/** Milliseconds elapsed since this mark, with fractions. */
fun TimeSource.Monotonic.ValueTimeMark.elapsedMillis(): Double =
    elapsedNow().toDouble(DurationUnit.MILLISECONDS)
