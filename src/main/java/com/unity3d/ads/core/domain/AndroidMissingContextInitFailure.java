/*
 * Logs the failure, builds a fixed set of string dimensions, turns them into a diagnostic event
 * through the request builder, and queues that event in the diagnostic repository. The only inputs
 * that vary are the newApi flag and whether the app is in the foreground when the call is made.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource;
import com.unity3d.ads.core.data.model.OperationType;
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository;
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest;
import com.unity3d.services.core.log.DeviceLog;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass$DiagnosticEvent;
import gatewayprotocol.v1.DiagnosticEventRequestOuterClass$DiagnosticEventType;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Emits a diagnostic event when native init fails because the application context is not set.
 */
public final class AndroidMissingContextInitFailure {
    public final AndroidDiagnosticEventRepository diagnosticEventRepository;
    public final GetDiagnosticEventRequest getDiagnosticEventRequest;
    public final AndroidLifecycleDataSource lifecycleDataSource;

    public AndroidMissingContextInitFailure(
            AndroidDiagnosticEventRepository diagnosticEventRepository,
            GetDiagnosticEventRequest getDiagnosticEventRequest,
            AndroidLifecycleDataSource lifecycleDataSource) {
        super();
        this.diagnosticEventRepository = diagnosticEventRepository;
        this.getDiagnosticEventRequest = getDiagnosticEventRequest;
        this.lifecycleDataSource = lifecycleDataSource;
    }

    /**
     * Each call creates and adds one event; calling twice records two events.
     */
    public final void reportFailure(boolean newApi) {
        DeviceLog.error("Unity Ads SDK initialization failed: Application context is not set.");

        // All dimension values are strings, so booleans are converted with String.valueOf. For
        // example, newApi true with the app in the background gives new_api "true" and app_active
        // "false".
        Pair[] dimensionPairs = new Pair[6];
        String operationType = OperationType.INITIALIZATION.toString();
        dimensionPairs[0] = new Pair("operation", operationType);
        dimensionPairs[1] = new Pair("reason", "context_null");
        dimensionPairs[2] = new Pair("source", "api");
        dimensionPairs[3] = new Pair("is_retry", "false");
        dimensionPairs[4] = new Pair("new_api", String.valueOf(newApi));
        // Read at report time, so it reflects the app's state when the failure is reported, not
        // when initialization began.
        dimensionPairs[5] = new Pair("app_active", String.valueOf(this.lifecycleDataSource.appIsForeground()));
        Map dimensions = MapsKt.mapOf(dimensionPairs);

        // The event type is a timing event, and 0.0 is passed as its value.
        Double amount = 0.0;

        // Only the event type, the dimensions and the value are supplied; every other slot of the
        // builder is passed as null.
        DiagnosticEventRequestOuterClass$DiagnosticEvent event = this.getDiagnosticEventRequest.invoke(
                DiagnosticEventRequestOuterClass$DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME,
                null,
                dimensions,
                null,
                amount,
                null,
                null,
                null,
                null,
                null,
                null);
        this.diagnosticEventRepository.addDiagnosticEvent(event);
    }
}
