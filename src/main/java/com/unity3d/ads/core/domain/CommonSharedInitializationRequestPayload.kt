/*
 * Builds the initialization request payload through AndroidGetInitializationRequestPayload and
 * records each result in an atomic reference.
 */
package com.unity3d.ads.core.domain

import gatewayprotocol.v1.InitializationRequestOuterClass.InitializationRequest
import java.util.concurrent.atomic.AtomicReference

class CommonSharedInitializationRequestPayload(
    private val getInitializationRequestPayload: AndroidGetInitializationRequestPayload,
) {
    /**
     * Overwritten on every build; null until the first build completes.
     */
    private val latestPayload = AtomicReference<InitializationRequest?>(null)

    suspend fun build(): InitializationRequest {
        return getInitializationRequestPayload.invoke().also { payload ->
            latestPayload.set(payload)
        }
    }
}
