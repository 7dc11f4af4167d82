package com.unity3d.ads.core.domain.capability

import android.content.pm.ProviderInfo
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.CommonSharedInitializationRequestPayload
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plain JUnit: the shrinker's lambda class lives in a kotlin.* package, which Robolectric leaves
 * outside its sandbox, so it could not cast the sandbox's SDK classes.
 */
class QuickCapabilitiesTest {
    @Test
    fun initializationRequestCarriesTheGameIdAndEveryCheckersCapabilities() = runBlocking {
        val session = AndroidSessionRepository().apply { gameId = "game-1" }
        val gather = AndroidGatherQuickCapabilities(listOf(ClassPresenceCapabilitiesChecker(), WorkManagerCapabilitiesChecker { null }))
        val request = CommonSharedInitializationRequestPayload(AndroidGetInitializationRequestPayload(session, gather)).build()

        assertEquals("game-1", request.gameId)
        assertEquals(listOf(Capability.CAPABILITY_WORK_MANAGER), request.quickCapabilities)
    }
}

@RunWith(RobolectricTestRunner::class)
class WorkManagerCapabilitiesCheckerTest {
    @Test
    fun startupProviderCountsOnceThePackageManagerResolvesIt() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(listOf(Capability.CAPABILITY_WORK_MANAGER), WorkManagerCapabilitiesChecker { app }())
        shadowOf(app.packageManager).addOrUpdateProvider(ProviderInfo().apply {
            packageName = app.packageName
            name = "androidx.startup.InitializationProvider"
            authority = "${app.packageName}.androidx-startup"
        })
        assertEquals(
            listOf(Capability.CAPABILITY_WORK_MANAGER, Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER),
            WorkManagerCapabilitiesChecker { app }(),
        )
    }
}
