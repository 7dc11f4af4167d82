// Stand-in for the ad renderer's video player: keeps the position it is sought to, the flag that
// b sets, and its view.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

import android.view.View

class g(private val view: View?) {
    var position = 0L
    var flag = false

    fun seekTo(positionMs: Long) {
        position = positionMs
    }

    fun b(value: Boolean) {
        flag = value
    }

    fun R(): View? = view
}
