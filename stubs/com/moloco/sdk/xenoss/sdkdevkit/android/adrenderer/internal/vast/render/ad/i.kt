// Stand-in for the ad renderer's item models: i.a has one kind per item kind of k, with the
// item's value b and whether it is the last item.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

class i {
    sealed class a {
        data class a(val b: String, val isLast: Boolean) : i.a()
        data class b(val b: String, val isLast: Boolean) : i.a()
        data class c(val b: String, val isLast: Boolean) : i.a()
        data class d(val b: String, val isLast: Boolean) : i.a()
    }
}
