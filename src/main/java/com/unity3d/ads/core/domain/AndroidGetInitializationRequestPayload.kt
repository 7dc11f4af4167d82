/* Builds the initialization request from the session's game id and the gathered quick capabilities. */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.capability.AndroidGatherQuickCapabilities
import gatewayprotocol.v1.InitializationRequestOuterClass.InitializationRequest
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

class AndroidGetInitializationRequestPayload(
    private val sessionRepository: SessionRepository,
    private val gatherQuickCapabilities: AndroidGatherQuickCapabilities,
) {
    /**
     * A game id not yet set is sent as the empty string. The capabilities come from the gatherer's
     * delegate field, cast without a check to a list of capabilities, so an element of another
     * type fails only when it is read later.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() = InitializationRequest(
        gameId = sessionRepository.gameId.orEmpty(),
        quickCapabilities = gatherQuickCapabilities.`capabilities$delegate`.value as List<Capability>,
    )
}
