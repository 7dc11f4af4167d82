/*
 * Runs AndroidWebViewProbe with the CapturingWebView shadow, so a test can act as the loaded page,
 * then reads back the diagnostic events the probe sends as metric and value pairs.
 */
package com.unity3d.ads.adplayer.probe

import android.content.Context
import com.unity3d.ads.adplayer.CapturingWebView
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.log.UnityLogger
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CapturingWebView::class])
class AndroidWebViewProbeTest {
    /** Runs the probe while [page] plays the loaded page; gives the events sent as (metric, value or reason). */
    private fun probe(context: Context? = RuntimeEnvironment.getApplication(), page: (CapturingWebView) -> Unit = {}): List<Pair<String?, Any?>> {
        val events = AndroidDiagnosticEventRepository()
        val send = SendDiagnosticEvent(GetDiagnosticEventRequest(), events)
        runBlocking {
            // last is cleared first, so a WebView from an earlier run is never handed to page.
            CapturingWebView.last = null
            // Unconfined dispatchers run the probe on the test thread; yield lets the launched
            // probe run before page acts on CapturingWebView.last.
            launch { AndroidWebViewProbe({ context }, send, CoroutineScope(Job()), Dispatchers.Unconfined, Dispatchers.Unconfined, UnityLogger()).runProbe() }
            yield()
            CapturingWebView.last?.let(page)
        }
        // Each event becomes its metric name paired with its value, or with its reason tag when it
        // has no value.
        return events.takeDiagnosticEvents().map { it.customEventType to (it.value ?: it.stringTags["reason"]) }
    }

    @Test
    fun pageThatRunsNoScriptTimesOut() {
        // With no page action, the probe reports -1.0 as its time.
        assertEquals(listOf("native_webview_probe_time" to -1.0), probe())
    }

    @Test
    fun probeReportsTheCallbackTimeOrTheError() {
        // A null context sends no event at all.
        assertEquals(emptyList<Any>(), probe(context = null))
        val (metric, ms) = probe { it.js("WVProbe", "onSuccess") }.single()
        assert(metric == "native_webview_probe_time" && ms as Double >= 0)
        // A load error is reported under its own metric, with the error description as the reason.
        assertEquals(
            listOf("native_webview_probe_error" to "net::ERR_FAILED"),
            probe { it.webViewClient.onReceivedError(it.view, -1, "net::ERR_FAILED", "about:blank") },
        )
    }
}
