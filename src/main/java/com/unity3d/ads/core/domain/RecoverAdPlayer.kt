/*
 * Sealed outcome of ad player recovery: not needed, skipped, recovered, or failed with a reason
 * string.
 */
package com.unity3d.ads.core.domain

class RecoverAdPlayer {
    sealed class Result {
        data object NotNeeded : Result()
        data object Skipped : Result()
        data object Recovered : Result()
        data class Failed(val reason: String) : Result()
    }
}
