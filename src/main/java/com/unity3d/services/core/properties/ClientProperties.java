package com.unity3d.services.core.properties;

import android.content.Context;

/** Process-wide client state: the application context that UnityAds.initialize sets. */
public final class ClientProperties {
    public static volatile Context _applicationContext;

    /** Reads the context at each call, so it follows later changes. */
    public static final ApplicationContextProvider contextProvider = ClientProperties::getApplicationContext;

    public static Context getApplicationContext() {
        return _applicationContext;
    }

    public static void setApplicationContext(Context context) {
        _applicationContext = context;
    }
}
