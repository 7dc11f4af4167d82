/* Makes the bridge to the ad viewer page from what the page reported. */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.WebViewBridge

class CommonGetWebViewBridgeUseCase {
    operator fun invoke(webviewConfiguration: String, location: String?, adId: String) =
        WebViewBridge(webviewConfiguration, location, adId)
}
