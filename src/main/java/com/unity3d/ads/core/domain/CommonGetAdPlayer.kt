/* Makes the full-screen ad player that talks to the page through the bridge, in the given scope. */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import com.unity3d.ads.adplayer.WebViewBridge
import kotlinx.coroutines.CoroutineScope

class CommonGetAdPlayer {
    operator fun invoke(scope: CoroutineScope, webViewBridge: WebViewBridge) =
        AndroidFullScreenWebViewAdPlayer(webViewBridge, scope)
}
