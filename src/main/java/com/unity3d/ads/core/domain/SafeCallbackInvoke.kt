package com.unity3d.ads.core.domain

import android.os.Handler
import android.os.Looper
import com.unity3d.ads.core.log.UnityLogger

/** Runs an app callback on the main thread; what it throws is logged, not passed on. */
class SafeCallbackInvoke(private val logger: UnityLogger) {
    private val mainHandler = Handler(Looper.getMainLooper())

    operator fun invoke(callback: () -> Unit) {
        mainHandler.post {
            try {
                callback()
            } catch (t: Throwable) {
                logger.error("Callback threw an exception", t)
            }
        }
    }
}
