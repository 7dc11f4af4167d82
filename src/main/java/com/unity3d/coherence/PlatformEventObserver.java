/*
 * Turns Android activity lifecycle and memory callbacks into integer event codes with bit flags
 * and an optional activity class name, and hands them to a Sink. install routes the sink to
 * CoherenceBridge.postPlatformEvent with a fixed handle, then registers the observer on the main
 * thread and emits a start-up snapshot. Foreground and background are worked out from the set of
 * currently started activities, with inForeground making sure each transition is posted only once.
 */
package com.unity3d.coherence;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class PlatformEventObserver implements Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2 {

    /**
     * Flags are single bits ORed together. An activity that is finishing during a configuration
     * change gets 0x8 | 0x10 = 0x18. FLAG_SNAPSHOT marks events that report the state at install
     * time rather than a live callback.
     */
    static final int FLAG_SNAPSHOT = 0x1;
    static final int FLAG_CONFIG_CHANGE = 0x8;
    static final int FLAG_FINISHING = 0x10;

    static final int APP_LAUNCHED = 1;
    static final int APP_FOREGROUND = 2;
    static final int APP_BACKGROUND = 3;
    static final int LOW_MEMORY = 7;
    static final int ACTIVITY_CREATED = 16;
    static final int ACTIVITY_STARTED = 17;
    static final int ACTIVITY_RESUMED = 18;
    static final int ACTIVITY_PAUSED = 19;
    static final int ACTIVITY_STOPPED = 20;
    static final int ACTIVITY_DESTROYED = 21;

    public interface Sink {
        void post(int eventType, int flags, @Nullable String data);
    }

    private final Sink sink;
    /**
     * Backed by an IdentityHashMap, so activities are tracked by reference and never merged
     * through equals.
     */
    private final Set<Activity> startedActivities = Collections.newSetFromMap(
            new IdentityHashMap<>());
    /**
     * Set by the snapshot or the first activity start and cleared when the last activity stops, so
     * FOREGROUND and BACKGROUND always alternate and are never repeated.
     */
    private boolean inForeground;

    public PlatformEventObserver(@NonNull Sink sink) {
        this.sink = sink;
    }

    /**
     * handle is captured by the sink lambda and passed unchanged with every event. A failed cast
     * or failed registration throws a RuntimeException, which is caught, so install never throws
     * it.
     */
    public static void install(@NonNull Context context, long handle) {
        try {
            Application app = (Application) context.getApplicationContext();
            Runnable install =
                    () -> {
                        try {
                            PlatformEventObserver observer =
                                    new PlatformEventObserver(
                                            (eventType, flags, data) ->
                                                    CoherenceBridge.postPlatformEvent(
                                                            handle, eventType, flags, data));
                            app.registerActivityLifecycleCallbacks(observer);
                            app.registerComponentCallbacks(observer);
                            // Registration comes before the snapshot, and the snapshot always
                            // posts APP_LAUNCHED first. If the process is already foreground, the
                            // snapshot also sets inForeground, so a later onActivityStarted does
                            // not post a second FOREGROUND.
                            observer.emitSnapshot(isProcessInForeground(app));
                        } catch (RuntimeException ignored) {
                            // Platform events are optional; failures are ignored.
                        }
                    };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                install.run();
            } else {
                // Registration always happens on the main thread.
                new Handler(Looper.getMainLooper()).post(install);
            }
        } catch (RuntimeException ignored) {
            // Platform events are optional; failures are ignored.
        }
    }

    /**
     * getMyMemoryState fills processInfo for this process. Only IMPORTANCE_FOREGROUND counts as
     * foreground, so visible or service importance returns false. A missing ActivityManager also
     * returns false.
     */
    private static boolean isProcessInForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ActivityManager.RunningAppProcessInfo processInfo =
                new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo
                .IMPORTANCE_FOREGROUND;
    }

    /**
     * The flags are read from the activity at the moment the callback fires, and the data field
     * carries its fully qualified class name.
     */
    private void post(int eventType, Activity activity) {
        int flags = 0;
        if (activity.isChangingConfigurations()) {
            flags |= FLAG_CONFIG_CHANGE;
        }
        if (activity.isFinishing()) {
            flags |= FLAG_FINISHING;
        }
        sink.post(eventType, flags, activity.getClass().getName());
    }

    /**
     * Emits the install-time snapshot: {@link #APP_LAUNCHED}, followed by
     * {@link #APP_FOREGROUND} if the process is already in the foreground.
     */
    public void emitSnapshot(boolean foreground) {
        sink.post(APP_LAUNCHED, FLAG_SNAPSHOT, null);
        if (foreground) {
            inForeground = true;
            sink.post(APP_FOREGROUND, FLAG_SNAPSHOT, null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        post(ACTIVITY_CREATED, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        post(ACTIVITY_STARTED, activity);
        // The activity is added after its STARTED event is posted. Because it is a set, a repeated
        // start of the same instance is counted once.
        startedActivities.add(activity);
        if (!inForeground) {
            inForeground = true;
            sink.post(APP_FOREGROUND, 0, null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        post(ACTIVITY_RESUMED, activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        post(ACTIVITY_PAUSED, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        post(ACTIVITY_STOPPED, activity);
        startedActivities.remove(activity);
        // An activity that is only recreating for a configuration change still counts as
        // foreground.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations() && inForeground) {
            inForeground = false;
            sink.post(APP_BACKGROUND, 0, null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Not forwarded.
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        post(ACTIVITY_DESTROYED, activity);
    }

    @Override
    public void onTrimMemory(int level) {
        // Posts only for levels from RUNNING_CRITICAL up to, but not including, UI_HIDDEN, or for
        // COMPLETE and above. Levels such as UI_HIDDEN, BACKGROUND and MODERATE post nothing.
        if (level >= TRIM_MEMORY_RUNNING_CRITICAL && level < TRIM_MEMORY_UI_HIDDEN
                || level >= TRIM_MEMORY_COMPLETE) {
            sink.post(LOW_MEMORY, 0, null);
        }
    }

    @Override
    public void onLowMemory() {
        // Always posts, with no flags and no data.
        sink.post(LOW_MEMORY, 0, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Not forwarded.
    }
}
