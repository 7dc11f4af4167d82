/*
 * Holds the coroutine scope, the IO dispatcher, the privacy device info source, the diagnostic
 * sender and the logger used to warm up signals outside initialization. It also holds a started
 * flag shared by all callers of the instance.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource;
import com.unity3d.ads.core.log.UnityLogger;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class AndroidWarmNonInitSignals {
    public final CoroutineScope warmUpScope;
    public final CoroutineDispatcher ioDispatcher;
    public final AndroidPrivacyDeviceInfoDataSource privacyDeviceInfoDataSource;
    public final SendDiagnosticEvent sendDiagnosticEvent;
    public final UnityLogger logger;
    public final AtomicBoolean started;

    public AndroidWarmNonInitSignals(CoroutineScope warmUpScope, 
                                   CoroutineDispatcher ioDispatcher,
                                   AndroidPrivacyDeviceInfoDataSource privacyDeviceInfoDataSource, 
                                   SendDiagnosticEvent sendDiagnosticEvent, 
                                   UnityLogger logger) {
        super();
        this.warmUpScope = warmUpScope;
        this.ioDispatcher = ioDispatcher;
        this.privacyDeviceInfoDataSource = privacyDeviceInfoDataSource;
        this.sendDiagnosticEvent = sendDiagnosticEvent;
        this.logger = logger;
        // Every instance starts with started false. Because it is an AtomicBoolean, threads can
        // read and change it atomically without a lock.
        this.started = new AtomicBoolean(false);
    }

}
