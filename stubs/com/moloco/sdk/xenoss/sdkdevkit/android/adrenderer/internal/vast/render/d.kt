// Stand-in for the ad renderer's playback state holder; d.a is the state it reports, d.a.b
// while the ad plays and d.a.a once it has ended.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

class d {
    sealed class a {
        object a : d.a()
        object b : d.a()
    }
}
