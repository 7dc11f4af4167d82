/*
 * Tracks whether the app's task was removed while this service runs. Starting the service clears a
 * process-wide flag; removing the task sets the flag and stops the service. Other code reads the
 * static flag to learn the outcome.
 */
package com.unity3d.ads.adplayer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdTaskRemovalDetectionService extends Service {

    /**
     * Static and atomic, so every thread in the process sees the same value without locking.
     */
    public static final AtomicBoolean taskRemovedDuringShow = new AtomicBoolean(false);

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        taskRemovedDuringShow.set(true);
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        taskRemovedDuringShow.set(false);
        // Not sticky, so the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }
}
