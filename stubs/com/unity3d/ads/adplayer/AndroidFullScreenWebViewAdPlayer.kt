/*
 * Stand-in for the full-screen web ad player (a renderer): it keeps what it is given (bridge,
 * scope, allowed PII, invocations), forwards the load events the ad viewer reports, and shows
 * like the plain stand-in player.
 */
package com.unity3d.ads.adplayer

import com.unity3d.ads.adplayer.model.LoadEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow

class AndroidFullScreenWebViewAdPlayer(
    val webViewBridge: WebViewBridge,
    override val scope: CoroutineScope,
) : AdPlayer by StandInAdPlayer(scope) {
    var opportunityId: String? = null
    var renderProcessGone = false
    var allowedPii: Boolean? = null
        private set
    val invocations = mutableListOf<String>()
    val loadEvent = MutableSharedFlow<LoadEvent>(replay = 1)
    val messagesToWebView = MutableSharedFlow<List<String>>()

    fun setAllowedPii(allowed: Boolean) {
        allowedPii = allowed
    }

    override fun isRenderProcessGone() = renderProcessGone

    override suspend fun destroy() {
        scope.cancel()
    }
}
