// Stand-in for the ad renderer's event type; b$7 is the event sent when playback ends.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b

sealed class b {
    object `b$7` : b()
}
