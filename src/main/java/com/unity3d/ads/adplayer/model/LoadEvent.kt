/*
 * What a web view container or ad player reports about loading the ad viewer: ready, with the
 * configuration, ad id and invocation stream the page gave, or an error with its message.
 */
package com.unity3d.ads.adplayer.model

import kotlinx.coroutines.flow.Flow

sealed class LoadEvent {
    data class ReadyForPlacementShow(
        val configuration: String,
        val adId: String,
        val invocations: Flow<String>,
    ) : LoadEvent()

    data class Error(val message: String?) : LoadEvent()
}
