// Stand-in for the VAST linear ad's state: its impression [o], renderer [G] and loop count [J].
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

class e(val o: Any?, val G: Renderer, val J: Int?) {
    /** Stand-in for the renderer: the tracking URLs [e] and [f], fired through [k]. */
    class Renderer(val e: List<String>?, val f: List<String>?) {
        val k = Tracker()
    }

    /** Keeps each list of tracking URLs it is asked to fire. */
    class Tracker {
        val fired = mutableListOf<List<String>>()

        fun a(urls: List<String>, error: Any?, loopCount: Int?, impression: Any?) {
            fired += urls
        }
    }
}
