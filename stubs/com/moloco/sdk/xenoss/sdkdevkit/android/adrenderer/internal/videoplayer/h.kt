// Stand-in for the ad renderer's player holder: a is its video player.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

class h(@JvmField val a: g)
