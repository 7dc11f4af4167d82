/*
 * Stand-in for the ad viewer's web view container (a renderer): it holds the android WebView the
 * html was loaded into and forwards what the page reports through its "container" JavaScript
 * interface as load events and invocations.
 */
package com.unity3d.ads.adplayer

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.unity3d.ads.adplayer.model.LoadEvent
import kotlinx.coroutines.flow.MutableSharedFlow

class AndroidWebViewContainer(val webView: WebView) : WebViewContainer {
    val loadEvent = MutableSharedFlow<LoadEvent>(replay = 1)
    private val invocations = MutableSharedFlow<String>(replay = 64)

    init {
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun ready(configuration: String, adId: String) {
                loadEvent.tryEmit(LoadEvent.ReadyForPlacementShow(configuration, adId, invocations))
            }

            @JavascriptInterface
            fun error(message: String) {
                loadEvent.tryEmit(LoadEvent.Error(message))
            }

            @JavascriptInterface
            fun invoke(invocation: String) {
                invocations.tryEmit(invocation)
            }
        }, "container")
    }

    fun destroy() {
        webView.destroy()
    }
}
