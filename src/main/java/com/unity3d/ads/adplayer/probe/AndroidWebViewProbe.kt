/*
 * Loads a tiny inline HTML page into a new WebView whose script calls back through a JavaScript
 * bridge, and times how long that callback takes to arrive. One CompletableDeferred is shared by
 * the bridge, the WebViewClient error hooks and the suspended caller, and whichever completes it
 * first decides the outcome. A timeout reports a sentinel time, a failure reports an error event
 * with a reason, and the WebView is torn down in every case.
 */
package com.unity3d.ads.adplayer.probe

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.log.UnityLogger
import com.unity3d.services.core.properties.ApplicationContextProvider
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.DurationUnit
import kotlin.time.TimeSource
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class AndroidWebViewProbe(
    private val contextProvider: ApplicationContextProvider,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val sdkScope: CoroutineScope,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: UnityLogger,
) {
    /**
     * Runs a quick WebView JavaScript execution probe on inline HTML and reports how long it took.
     */
    suspend fun runProbe() {
        val webViewReady = CompletableDeferred<Unit>()
        // Keeps the description reported by the WebView so the catch block can report it in
        // preference to the exception message.
        val probeError = AtomicReference<String?>(null)
        // The mark is taken before the WebView is built, so the measured time covers construction
        // as well as page load.
        val startMark = TimeSource.Monotonic.markNow()
        var webView: WebView? = null

        try {
            // With no context the probe logs and returns without sending any diagnostic event, and
            // the finally block finds a null WebView.
            val appContext: Context = contextProvider.applicationContext ?: run {
                logger.error("runProbe: ApplicationContext not initialized", null)
                return
            }

            // Create WebView with JS enabled and a bridge to signal success.
            webView = WebView(appContext).apply {
                settings.javaScriptEnabled = true
                addJavascriptInterface(object {
                    @JavascriptInterface
                    fun onSuccess() {
                        // Completing an already completed deferred has no effect, so the first
                        // signal, whether success or error, wins.
                        webViewReady.complete(Unit)
                    }
                }, "WVProbe")

                webViewClient = object : WebViewClient() {
                    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                        probeError.set(description)
                        webViewReady.completeExceptionally(RuntimeException(description))
                    }

                    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                        // Errors on subresources are ignored, and only a main-frame failure ends
                        // the probe.
                        if (request.isForMainFrame) {
                            val desc = error.description.toString()
                            probeError.set(desc)
                            webViewReady.completeExceptionally(RuntimeException(desc))
                        }
                    }

                    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
                        val desc = "render_process_gone"
                        probeError.set(desc)
                        webViewReady.completeExceptionally(RuntimeException(desc))
                        // Returning true tells the WebView the crash was handled, so the app
                        // process is not killed.
                        return true
                    }
                }

                loadData(
                    "<html><script>if(1+1===2){WVProbe.onSuccess();}</script></html>",
                    "text/html",
                    "UTF-8"
                )
            }

            // On timeout this yields null instead of throwing, but if an error hook completed the
            // deferred exceptionally, await rethrows into the catch below.
            val readyResult = withTimeoutOrNull(5000) {
                webViewReady.await()
            }
            // -1.0 marks a probe that did not finish within the timeout
            val readyMs: Double = if (readyResult != null) {
                // For example, a callback arriving 120 ms after the mark reports 120.0.
                startMark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
            } else {
                -1.0
            }

            withContext(ioDispatcher) {
                sendDiagnosticEvent("native_webview_probe_time", readyMs)
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so that cancelling the coroutine is not reported as a probe error.
            throw cancellationException
        } catch (t: Throwable) {
            // For a render crash this yields "render_process_gone", falling back to the exception
            // message and then its class name.
            val errorMessage = probeError.get() ?: t.message ?: t.javaClass.simpleName
            withContext(ioDispatcher) {
                sendDiagnosticEvent("native_webview_probe_error", tags = mapOf("reason" to errorMessage))
            }
        } finally {
            // Ensure WebView is released
            webView?.removeJavascriptInterface("WVProbe")
            webView?.destroy()
        }
    }
}
