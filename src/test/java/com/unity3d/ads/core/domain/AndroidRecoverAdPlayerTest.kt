/*
 * Drives AndroidRecoverAdPlayer against the CapturingWebView shadow, so a test can act as the
 * reloaded ad viewer page. Each test builds an AdObject whose full-screen player has its render
 * process marked gone, calls recover, and checks the Result. It then checks the replacement
 * player's state and the diagnostic event the recovery sends. A success swaps in a new player and
 * keeps the ad scope active. A failure puts the original player and scope back and tags the event
 * with a reason. Session flags gate recovery, and showTimeoutMs bounds the wait for the page.
 */
package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.unity3d.ads.adplayer.*
import com.unity3d.ads.adplayer.model.LoadEvent
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.*
import com.unity3d.ads.core.domain.RecoverAdPlayer.Result
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CapturingWebView::class])
class AndroidRecoverAdPlayerTest {
    /**
     * JUnit builds a fresh test instance per test, so flag and timeout changes made in one test
     * don't carry into another.
     */
    private val session = AndroidSessionRepository().apply {
        nativeConfiguration.featureFlags.recoverTerminatedWebviews = true
        nativeConfiguration.adOperations.showTimeoutMs = 10_000
    }
    private val diagnostics = AndroidDiagnosticEventRepository()
    private val deviceInfo = AndroidDeviceInfoRepository()
    /**
     * The trailing lambda supplies the scope for the rebuilt player; Dispatchers.Unconfined starts
     * its coroutines on the calling thread, inside the test's runBlocking.
     */
    private val recover = AndroidRecoverAdPlayer(
        AndroidGetWebViewContainerUseCase { RuntimeEnvironment.getApplication() }, CommonGetWebViewBridgeUseCase(), CommonGetAdPlayer(),
        HandleInvocationsFromAdViewer(), deviceInfo, session, SendDiagnosticEvent(GetDiagnosticEventRequest(), diagnostics),
    ) { CoroutineScope(SupervisorJob() + Dispatchers.Unconfined) }

    /**
     * The defaults give the case recovery targets, a gone render process and a cancelled player
     * scope; live = true keeps the scope active, which the skip test expects to give NotNeeded.
     */
    private fun player(gone: Boolean = true, live: Boolean = false) =
        AndroidFullScreenWebViewAdPlayer(WebViewBridge("{}", null, "old"), CoroutineScope(SupervisorJob())).apply {
            renderProcessGone = gone
            if (!live) scope.cancel()
        }

    private fun ad(player: AdPlayer? = player()) =
        AdObject("video", ByteString.EMPTY, ByteString.EMPTY, player, CoroutineScope(SupervisorJob())).apply {
            // The saved ad viewer data is what recovery reloads; setting it to null gives the
            // no_load_data failure.
            adViewerLoadData = AdObject.AdViewerScript("<html></html>", "https://ads.example/mraid.js", "main")
        }

    private fun last() = diagnostics.takeDiagnosticEvents().last()

    /** Recovers [ad] while [page] plays the ad viewer's part. */
    private fun recoverWith(ad: AdObject, page: suspend (CapturingWebView?) -> Unit = {}) = runBlocking {
        // Cleared first, so the page step sees only a web view this recovery creates, or null if
        // none was created.
        CapturingWebView.last = null
        val result = async { recover(ad) }
        // Lets the async recovery start and reach its first suspension before the page step runs.
        yield()
        page(CapturingWebView.last)
        result.await()
    }

    /**
     * Yields once more so recovery can install the new player, then emits event on that player's
     * loadEvent as the ad viewer would; the cast fails if the player is not full screen.
     */
    private suspend fun AdObject.newPlayerReports(event: LoadEvent) {
        yield()
        (adPlayer as AndroidFullScreenWebViewAdPlayer).loadEvent.emit(event)
    }

    @Test
    fun rebuildsThePlayerFromTheSavedAdViewer() {
        deviceInfo.allowedPii.value = true
        val ad = ad()
        assertEquals(Result.Recovered, recoverWith(ad) {
            // The page asks the container for getDeviceInfo and then reports ready with ad id
            // ad-7; both must show up on the rebuilt player below.
            it!!.js("container", "invoke", "getDeviceInfo")
            it.js("container", "ready", "{}", "ad-7")
            ad.newPlayerReports(LoadEvent.ReadyForPlacementShow("{}", "ad-7", emptyFlow()))
        })
        val player = ad.adPlayer as AndroidFullScreenWebViewAdPlayer
        // allowedPii is expected true because the device repository's allowedPii was set true at
        // the start of this test.
        assertEquals(listOf("ad-7", listOf("getDeviceInfo"), true, "native_ad_player_recovery_success_time"),
            listOf(player.webViewBridge.adId, player.invocations, player.allowedPii, last().customEventType))
        assert(ad.isRecovered && ad.adScope.isActive)
    }

    /**
     * Runs a recovery that must fail with reason; debug is the expected reason_debug tag, or null
     * when the event carries none.
     */
    private fun assertFailed(reason: String, debug: String?, ad: AdObject = ad(), page: suspend (CapturingWebView?) -> Unit = {}) {
        val (player, scope) = ad.adPlayer to ad.adScope
        assertEquals(Result.Failed(reason), recoverWith(ad, page))
        // Identity checks: the exact original player and scope objects must be back on the ad.
        assert(ad.adPlayer === player && ad.adScope === scope)
        assertEquals(listOf("native_ad_player_recovery_failure_time", reason, debug), last().run { listOf(customEventType, stringTags["reason"], stringTags["reason_debug"]) })
    }

    @Test
    fun failuresReportTheirReasonAndPutTheOldPlayerBack() {
        val ad = ad()
        // The page reports ready, then the new player reports a load error whose message becomes
        // reason_debug.
        assertFailed("ad_viewer_error", "no fill", ad) {
            it!!.js("container", "ready", "{}", "ad-1")
            ad.newPlayerReports(LoadEvent.Error("no fill"))
        }
        // A container error from the page surfaces as an exception failure with a fixed debug
        // message.
        assertFailed("exception", "Recovery: Could not load web view container") { it!!.js("container", "error", "bad html") }
        assertFailed("no_load_data", null, ad().apply { adViewerLoadData = null })
        // With 50 ms and a page that never answers, recovery reaches the timeout path.
        session.nativeConfiguration.adOperations.showTimeoutMs = 50
        assertFailed("timeout", null)
    }

    @Test
    fun skipsUnlessAFullScreenPlayersRenderProcessIsGone() = runBlocking {
        assertEquals(Result.NotNeeded, recover(ad(player(live = true))))
        // Three skip cases: no player, a render process still alive, and an embeddable player,
        // which is skipped even though the full-screen player it wraps is gone.
        for (ad in listOf(ad(null), ad(player(gone = false)), ad(AndroidEmbeddableWebViewAdPlayer(player())))) assertEquals(Result.Skipped, recover(ad))
        session.nativeConfiguration.featureFlags.recoverTerminatedWebviews = false
        // With the feature flag off, even a gone full-screen player is skipped.
        assertEquals(Result.Skipped, recover(ad()))
        // Neither Skipped nor NotNeeded sends a diagnostic event.
        assert(diagnostics.takeDiagnosticEvents().isEmpty())
    }
}
