// Stand-in for the video player's state: a is playing, b is visible, c keeps the screen on.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

class b(@JvmField val a: Boolean, @JvmField val b: Boolean, @JvmField val c: Boolean)
