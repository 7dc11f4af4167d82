package com.unity3d.ads.core.log

import android.util.Log

/** The SDK's logger, written through android.util.Log. */
class UnityLogger {
    fun error(message: String, throwable: Throwable?) {
        Log.e("AdsSdk", message, throwable)
    }
}
