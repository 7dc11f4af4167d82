package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.AndroidEmbeddableWebViewAdPlayer
import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import com.unity3d.ads.adplayer.CapturingWebView
import com.unity3d.ads.adplayer.WebViewBridge
import com.unity3d.ads.adplayer.model.LoadEvent
import com.unity3d.ads.core.data.model.AdObject
import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CapturingWebView::class])
class AndroidRecoverAdPlayerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val session = AndroidSessionRepository().apply {
        nativeConfiguration.featureFlags.recoverTerminatedWebviews = true
        nativeConfiguration.adOperations.showTimeoutMs = 10_000
    }
    private val diagnostics = AndroidDiagnosticEventRepository()
    private val deviceInfo = AndroidDeviceInfoRepository()
    private val recover = AndroidRecoverAdPlayer(
        AndroidGetWebViewContainerUseCase { app }, CommonGetWebViewBridgeUseCase(), CommonGetAdPlayer(),
        HandleInvocationsFromAdViewer(), deviceInfo, session, SendDiagnosticEvent(GetDiagnosticEventRequest(), diagnostics),
    ) { CoroutineScope(SupervisorJob() + Dispatchers.Unconfined) }

    private fun player(gone: Boolean = true) =
        AndroidFullScreenWebViewAdPlayer(WebViewBridge("{}", null, "old"), CoroutineScope(SupervisorJob())).apply {
            renderProcessGone = gone
            scope.cancel()
        }

    private fun ad(player: AdPlayer? = player()) =
        AdObject("video", ByteString.EMPTY, ByteString.EMPTY, player, CoroutineScope(SupervisorJob())).apply {
            adViewerLoadData = AdObject.AdViewerScript("<html></html>", "https://ads.example/mraid.js", "main")
        }

    private val lastDiagnostic get() = diagnostics.getDiagnosticEvents().last()

    /** Runs a recovery while [page] plays the ad viewer: first the container's page, then the new player. */
    private fun recoverWith(ad: AdObject, page: suspend (CapturingWebView?) -> Unit) = runBlocking {
        CapturingWebView.last = null
        val result = async { recover(ad) }
        yield()
        page(CapturingWebView.last)
        result.await()
    }

    private suspend fun newPlayerReports(ad: AdObject, event: LoadEvent) {
        yield()
        (ad.adPlayer as AndroidFullScreenWebViewAdPlayer).loadEvent.emit(event)
    }

    @Test
    fun rebuildsThePlayerFromTheSavedAdViewer() {
        deviceInfo.allowedPii.value = true
        val ad = ad()
        val result = recoverWith(ad) { page ->
            page!!.js("container", "invoke", "getDeviceInfo")
            page.js("container", "ready", "{\"v\":1}", "ad-7")
            newPlayerReports(ad, LoadEvent.ReadyForPlacementShow("{}", "ad-7", emptyFlow()))
        }
        assertEquals(RecoverAdPlayer.Result.Recovered, result)
        val player = ad.adPlayer as AndroidFullScreenWebViewAdPlayer
        assertEquals("ad-7", player.webViewBridge.adId)
        assertEquals("main", player.webViewBridge.location)
        assertEquals(listOf("getDeviceInfo"), player.invocations)
        assertEquals(true, player.allowedPii)
        assert(ad.isRecovered && ad.adScope.isActive)
        assertEquals("native_ad_player_recovery_success_time", lastDiagnostic.customEventType)
    }

    private fun assertFailed(reason: String, debug: String?, ad: AdObject = ad(), page: suspend (CapturingWebView?) -> Unit = {}) {
        val old = ad.adPlayer
        val oldScope = ad.adScope
        assertEquals(RecoverAdPlayer.Result.Failed(reason), recoverWith(ad, page))
        assertSame(old, ad.adPlayer)
        assertSame(oldScope, ad.adScope)
        assertEquals("native_ad_player_recovery_failure_time", lastDiagnostic.customEventType)
        assertEquals(listOf(reason, debug), listOf(lastDiagnostic.stringTags["reason"], lastDiagnostic.stringTags["reason_debug"]))
    }

    @Test
    fun failuresReportTheirReasonAndPutTheOldPlayerBack() {
        val ad = ad()
        assertFailed("ad_viewer_error", "no fill", ad) { page ->
            page!!.js("container", "ready", "{}", "ad-1")
            newPlayerReports(ad, LoadEvent.Error("no fill"))
        }
        assertFailed("exception", "Recovery: Could not load web view container") { it!!.js("container", "error", "bad html") }
        assertFailed("no_load_data", null, ad().apply { adViewerLoadData = null })
        session.nativeConfiguration.adOperations.showTimeoutMs = 50
        assertFailed("timeout", null)
    }

    @Test
    fun skipsUnlessAFullScreenPlayersRenderProcessIsGone() = runBlocking {
        assertEquals(RecoverAdPlayer.Result.Skipped, recover(ad(null)))
        assertEquals(RecoverAdPlayer.Result.Skipped, recover(ad(player(gone = false))))
        assertEquals(RecoverAdPlayer.Result.Skipped, recover(ad(AndroidEmbeddableWebViewAdPlayer(player()))))
        val live = AndroidFullScreenWebViewAdPlayer(WebViewBridge("{}", null, "live"), CoroutineScope(SupervisorJob()))
        assertEquals(RecoverAdPlayer.Result.NotNeeded, recover(ad(live)))
        session.nativeConfiguration.featureFlags.recoverTerminatedWebviews = false
        assertEquals(RecoverAdPlayer.Result.Skipped, recover(ad()))
        assert(diagnostics.getDiagnosticEvents().isEmpty())
    }
}
