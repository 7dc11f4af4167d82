// Stand-in for the ad renderer's full-screen activity helper: keeps the activity it is given.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.app.Activity

object a {
    var activity: Activity? = null

    fun a(activity: Activity) {
        this.activity = activity
    }
}
