package com.unity3d.services.core.properties;

import android.content.Context;

/** Gives the application context once the SDK has one, else null. */
public interface ApplicationContextProvider {
    Context getApplicationContext();
}
