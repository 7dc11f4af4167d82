/*
 * Application-wide helpers.
 */
package com.priterex.essentialkit.utilities;

import android.os.Handler;
import android.os.Looper;

public class ApplicationUtil {

    // Runs the task on the main thread once the delay has passed.
    public static void fireAfterDelay(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
