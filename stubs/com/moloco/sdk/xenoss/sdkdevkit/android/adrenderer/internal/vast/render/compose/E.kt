// Stand-in for the ad renderer's video view state: the callbacks told whether the video is playing
// and whether it is visible.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

class E(val onIsPlaying: ((Boolean) -> Unit)?, val onIsVisible: ((Boolean) -> Unit)?)
