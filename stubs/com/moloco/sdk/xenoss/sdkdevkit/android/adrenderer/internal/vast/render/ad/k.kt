// Stand-in for the ad renderer's items: four kinds, each holding its value in b.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

sealed class k {
    class a(val b: String) : k()
    class b(val b: String) : k()
    class c(val b: String) : k()
    class d(val b: String) : k()
}
