/*
 * Makes a web view container for the ad viewer: the html is loaded into a new android WebView,
 * with the mraid path as its base URL.
 */
package com.unity3d.ads.core.domain

import android.webkit.WebView
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.services.core.properties.ApplicationContextProvider

class AndroidGetWebViewContainerUseCase(private val contextProvider: ApplicationContextProvider) {
    operator fun invoke(htmlDataContent: String, mraidUrl: String?): WebViewContainer {
        val context = checkNotNull(contextProvider.applicationContext) { "No application context" }
        val container = AndroidWebViewContainer(WebView(context))
        container.webView.loadDataWithBaseURL(mraidUrl, htmlDataContent, "text/html", "UTF-8", null)
        return container
    }
}
