// Stand-in for the ad renderer's blur overlay: q is the playing flag, f gives the position to seek
// to, and a() shows the blur while the video is not playing.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur

class b {
    @JvmField var q = false
    @JvmField var f: (() -> Any?)? = null
    var blurred = false

    fun a() {
        blurred = !q
    }
}
