/*
 * Holds the application context provider, the intent factory and the logger that are used to
 * decide whether an intent can be opened. All are assigned once and never reassigned.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.log.UnityLogger;
import com.unity3d.services.core.properties.ApplicationContextProvider;

public final class AndroidCanOpenIntent {
    public final ApplicationContextProvider contextProvider;
    public final IntentCreation intentCreation;
    public final UnityLogger logger;

    public AndroidCanOpenIntent(ApplicationContextProvider contextProvider, IntentCreation intentCreation, UnityLogger logger) {
        super();
        this.contextProvider = contextProvider;
        this.intentCreation = intentCreation;
        this.logger = logger;
    }
    
}
