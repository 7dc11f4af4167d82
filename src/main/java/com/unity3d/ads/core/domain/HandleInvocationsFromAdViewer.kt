/* Hands each invocation from the ad viewer page on to the ad player, for as long as its scope lives. */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class HandleInvocationsFromAdViewer {
    operator fun invoke(invocations: Flow<String>, adPlayer: AdPlayer) {
        invocations.onEach { (adPlayer as AndroidFullScreenWebViewAdPlayer).invocations += it }
            .launchIn(adPlayer.scope)
    }
}
