/*
 * Records a custom diagnostic event in which the metric becomes the custom event type. The
 * optional ad object supplies placement id, opportunity id, tracking token and recovery flag,
 * which GetDiagnosticEventRequest turns into the event before it goes to the repository.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEventType` as DiagnosticEventType

/** Builds a custom diagnostic event named by the metric and adds it to the repository. */
class SendDiagnosticEvent(
    private val getDiagnosticEventRequest: GetDiagnosticEventRequest,
    private val diagnosticEventRepository: AndroidDiagnosticEventRepository,
) {
    operator fun invoke(
        metric: String,
        value: Double? = null,
        tags: Map<String, String>? = null,
        adObject: AdObject? = null,
    ) {
        // Int tags, timestamp and header bidding are passed as null, so the built event has empty
        // int tags, the current time and no is_header_bidding tag.
        diagnosticEventRepository.addDiagnosticEvent(
            getDiagnosticEventRequest(
                DiagnosticEventType.DIAGNOSTIC_EVENT_TYPE_CUSTOM, metric, tags, null, value, null,
                adObject?.placementId, adObject?.opportunityId, adObject?.trackingToken, null, adObject?.isRecovered,
            )
        )
    }
}
