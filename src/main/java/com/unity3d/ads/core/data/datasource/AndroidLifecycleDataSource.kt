package com.unity3d.ads.core.data.datasource

import android.app.ActivityManager

/** Tells whether this process is in the foreground now; needs no context. */
class AndroidLifecycleDataSource {
    fun appIsForeground(): Boolean {
        val info = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(info)
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
}
