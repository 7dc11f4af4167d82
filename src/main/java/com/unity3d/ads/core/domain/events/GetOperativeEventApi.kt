/* Builds an operative event request from its parts and hands it to the operative event repository. */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import gatewayprotocol.v1.AdFormatOuterClass.AdFormat
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventRequest
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventType

class GetOperativeEventApi(private val operativeEventRepository: OperativeEventRepository) {
    /**
     * Event type, placement id, token and data are required; playerServerId and adFormat may be
     * null and go into the request as given.
     */
    operator fun invoke(
        eventType: OperativeEventType,
        placementId: ByteString,
        tokenSwg: ByteString,
        data: ByteString,
        playerServerId: String?,
        adFormat: AdFormat?,
    ) {
        // Each call adds exactly one request to the repository; nothing here merges or drops
        // repeated events.
        operativeEventRepository.addOperativeEvent(
            OperativeEventRequest(eventType, placementId, tokenSwg, data, playerServerId, adFormat)
        )
    }
}
