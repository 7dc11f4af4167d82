/*
 * Three static calls map onto Log.d and Log.e under one tag, the same tag UnityLogger uses.
 */
package com.unity3d.services.core.log;

import android.util.Log;

/** The SDK's static log, written through android.util.Log. */
public final class DeviceLog {
    private static final String TAG = "AdsSdk";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /**
     * Passing the throwable makes the log include its stack trace.
     */
    public static void exception(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
