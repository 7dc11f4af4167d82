/*
 * Assembles one DiagnosticEvent by merging the caller's string tags with tags derived from the
 * optional ad fields and filling a missing int tag map and timestamp. SendDiagnosticEvent calls it
 * with the custom event type and null for the fields it does not use.
 */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEvent` as DiagnosticEvent
import gatewayprotocol.v1.`DiagnosticEventRequestOuterClass$DiagnosticEventType` as DiagnosticEventType

/**
 * Builds a diagnostic event. The ad's tracking token, header bidding and recovery flags go into
 * the string tags; a null timestamp means now.
 */
class GetDiagnosticEventRequest {
    operator fun invoke(
        eventType: DiagnosticEventType,
        customEventType: String?,
        stringTags: Map<String, String>?,
        intTags: Map<String, Int>?,
        value: Double?,
        timestamp: Long?,
        placementId: String?,
        opportunityId: ByteString?,
        trackingToken: ByteString?,
        isHeaderBidding: Boolean?,
        isRecovered: Boolean?,
    ): DiagnosticEvent {
        // Caller tags go in first, so a caller tag named tracking_token, is_header_bidding or
        // is_recovered is overwritten by the derived value. For example, null string tags with
        // isRecovered true and no token give {is_recovered=true}.
        val tags = buildMap {
            stringTags?.let { putAll(it) }
            // The token's bytes are decoded as UTF-8 text to fit a string tag.
            trackingToken?.let { put("tracking_token", it.toStringUtf8()) }
            isHeaderBidding?.let { put("is_header_bidding", it.toString()) }
            isRecovered?.let { put("is_recovered", it.toString()) }
        }
        // A null int tag map becomes an empty one, and a null timestamp becomes the wall-clock
        // time of this call.
        return DiagnosticEvent(
            eventType, customEventType, tags, intTags.orEmpty(), value,
            timestamp ?: System.currentTimeMillis(), placementId, opportunityId,
        )
    }
}
