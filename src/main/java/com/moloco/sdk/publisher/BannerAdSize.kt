/*
 * A closed set of banner sizes where only the adaptive variants carry an optional available width,
 * which defaults to null.
 */
package com.moloco.sdk.publisher

sealed class BannerAdSize {
    object Standard : BannerAdSize()

    object MREC : BannerAdSize()

    object Tablet : BannerAdSize()

    data class InlineAdaptive(val availableWidth: Int? = null) : BannerAdSize()

    data class AnchoredAdaptive(val availableWidth: Int? = null) : BannerAdSize()
}
