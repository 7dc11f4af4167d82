/*
 * The SDK's log: every line goes to android.util.Log under the caller's tag.
 */
package com.moloco.sdk.internal

import android.util.Log

object MolocoLogger {
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun error(tag: String, message: String, throwable: Throwable) {
        Log.e(tag, message, throwable)
    }
}
