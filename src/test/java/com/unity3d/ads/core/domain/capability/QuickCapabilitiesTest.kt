/*
 * Builds an initialization request through CommonSharedInitializationRequestPayload and
 * AndroidGetInitializationRequestPayload. It checks that the request carries the session's game id
 * and the capabilities from every checker, listed in the same order as the checkers.
 */
package com.unity3d.ads.core.domain.capability

import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.CommonSharedInitializationRequestPayload
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuickCapabilitiesTest {
    @Test
    fun initializationRequestCarriesTheGameIdAndEveryCheckersCapabilities() = runBlocking {
        val session = AndroidSessionRepository().apply { gameId = "game-1" }
        // The WorkManager checker gets a provider that returns no context and still reports
        // CAPABILITY_WORK_MANAGER, while the class presence checker contributes the billing client
        // capability.
        val gather = AndroidGatherQuickCapabilities(listOf(ClassPresenceCapabilitiesChecker(), WorkManagerCapabilitiesChecker { null }))
        val request = CommonSharedInitializationRequestPayload(AndroidGetInitializationRequestPayload(session, gather)).build()
        assertEquals("game-1" to listOf(Capability.CAPABILITY_BILLING_CLIENT, Capability.CAPABILITY_WORK_MANAGER), request.gameId to request.quickCapabilities)
    }
}
