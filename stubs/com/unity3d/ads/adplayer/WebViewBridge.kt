/* Stand-in for the bridge to the ad viewer page (a renderer): it keeps the events sent to the page. */
package com.unity3d.ads.adplayer

class WebViewBridge(val configuration: String, val location: String?, val adId: String) {
    val sentEvents = mutableListOf<String>()

    fun handleEventList(events: List<String>) {
        sentEvents += events
    }
}
