/*
 * Holds the application context provider, the intent factory and the logger used to open URLs with
 * intent flags. It also records the platform API level.
 */
package com.unity3d.ads.core.domain;

import android.os.Build;

import com.unity3d.ads.core.log.UnityLogger;
import com.unity3d.services.core.properties.ApplicationContextProvider;

public final class AndroidOpenUrlWithFlags {
    public final ApplicationContextProvider contextProvider;
    public final IntentCreation intentCreation;
    public final UnityLogger logger;
    public final int sdkInt;

    public AndroidOpenUrlWithFlags(ApplicationContextProvider contextProvider, 
            IntentCreation intentCreation, UnityLogger logger) {
        super();
        this.contextProvider = contextProvider;
        this.intentCreation = intentCreation;
        this.logger = logger;
        // Read once at construction, so this instance always uses the same API level.
        this.sdkInt = Build.VERSION.SDK_INT;
    }

}
