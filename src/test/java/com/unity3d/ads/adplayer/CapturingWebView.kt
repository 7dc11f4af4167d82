package com.unity3d.ads.adplayer

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView

/** Remembers the last WebView given a JavaScript interface, so a test can play the page's part. */
@Implements(WebView::class)
class CapturingWebView : ShadowWebView() {
    @RealObject
    lateinit var view: WebView

    @Implementation
    override fun addJavascriptInterface(obj: Any?, name: String?) {
        super.addJavascriptInterface(obj, name)
        last = this
    }

    /** Calls [method] of the page's interface [name], as the page's script would. */
    fun js(name: String, method: String, vararg args: String) {
        val bridge = getJavascriptInterface(name)
        bridge.javaClass.methods.first { it.name == method }.invoke(bridge, *args)
    }

    companion object {
        var last: CapturingWebView? = null
    }
}
