// Stand-in for the ad renderer: a_3 is its list of items, and a keeps each event it is sent.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b.b

class f(@JvmField val a_3: List<k>) {
    val events = ArrayList<b>()

    fun a(event: b) {
        events.add(event)
    }
}
