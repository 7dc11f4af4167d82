/*
 * Rebuilds a full-screen ad's AdPlayer after its web view render process has died. It does this by
 * reloading the saved ad viewer script into a new web view container, making a new bridge and
 * player, and waiting for the player to become ready, all within the configured show timeout.
 * Calls are serialized by a mutex. Each outcome is reported as a timing diagnostic. Whatever was
 * partly built is torn down on failure, and the ad object's original player and scope are put
 * back.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.adplayer.AdPlayer
import com.unity3d.ads.adplayer.AndroidEmbeddableWebViewAdPlayer
import com.unity3d.ads.adplayer.AndroidFullScreenWebViewAdPlayer
import com.unity3d.ads.adplayer.AndroidWebViewContainer
import com.unity3d.ads.adplayer.WebViewContainer
import com.unity3d.ads.adplayer.model.LoadEvent
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository

import java.util.concurrent.CancellationException

import kotlin.time.DurationUnit
import kotlin.time.TimeSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

/**
 * Android specific recovery of an ad's AdPlayer after its web view render process is gone.
 */
class AndroidRecoverAdPlayer(
    private val getWebViewContainerUseCase: AndroidGetWebViewContainerUseCase,
    private val getWebViewBridge: CommonGetWebViewBridgeUseCase,
    private val getAdPlayer: CommonGetAdPlayer,
    private val getHandleInvocationsFromAdViewer: HandleInvocationsFromAdViewer,
    private val deviceInfoRepository: AndroidDeviceInfoRepository,
    private val sessionRepository: SessionRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
    private val createAdPlayerScope: () -> CoroutineScope,
) {

    /**
     * Serializes recoveries, so a concurrent call for the same ad waits and then sees whatever
     * state the first call left behind.
     */
    private val mutex = Mutex()

    /**
     * Tears down partly built recovery objects, choosing the widest owner that exists. With a
     * player it destroys only the player. With only a container it destroys the container. With
     * neither it cancels the new scope directly.
     */
    private suspend fun destroy(
        adPlayer: AdPlayer?,
        container: WebViewContainer?,
        adPlayerScope: CoroutineScope,
    ) {
        when {
            adPlayer != null -> {
                adPlayer.destroy()
            }
            container == null -> {
                // Cancel the AdPlayer scope if AdPlayer and container is null
                adPlayerScope.cancel()
            }
            else -> {
                // Assumes the container is the Android type, the same cast applied when the
                // container is created in invoke.
                container as AndroidWebViewContainer
                container.destroy()
            }
        }
    }

    /**
     * Cleanup runs under NonCancellable so its suspending calls still complete when the caller's
     * coroutine is already cancelled. Without it they would throw at once.
     */
    private suspend fun cleanUpAndFail(
        adObject: AdObject,
        startMark: TimeSource.Monotonic.ValueTimeMark,
        adPlayer: AdPlayer?,
        container: WebViewContainer?,
        adPlayerScope: CoroutineScope,
        reason: String,
        reasonDebug: String?,
    ): RecoverAdPlayer.Result.Failed {
        withContext(NonCancellable) {
            destroy(adPlayer, container, adPlayerScope)
        }
        return failed(adObject, startMark, reason, reasonDebug)
    }

    /**
     * Reports the failure time and reason, then builds the Failed result. It does not clean
     * anything up, so it is used directly only before any new objects exist.
     */
    private fun failed(
        adObject: AdObject,
        startMark: TimeSource.Monotonic.ValueTimeMark,
        reason: String,
        reasonDebug: String?,
    ): RecoverAdPlayer.Result.Failed {
        val elapsed = startMark.elapsedMillis()

        // For example, reason "timeout" with a null debug text gives just {reason=timeout}. An ad
        // viewer error with message "x" also adds reason_debug=x.
        val tags = buildMap {
            put("reason", reason)

            reasonDebug?.let {
                put("reason_debug", it)
            }
        }

        sendDiagnosticEvent(
            metric = "native_ad_player_recovery_failure_time",
            value = elapsed,
            tags = tags,
            adObject = adObject
        )
        return RecoverAdPlayer.Result.Failed(reason = reason)
    }

    /**
     * Returns Skipped when there is no player, or when recovery is disabled, not reported, or the
     * player is embeddable. Returns NotNeeded while the player's scope is still active. Otherwise
     * it returns Failed or Recovered.
     */
    suspend operator fun invoke(
        adObject: AdObject,
    ): RecoverAdPlayer.Result {
        // Locked outside the try: if waiting for the lock is cancelled, the mutex is not held, so
        // the finally that unlocks must not run.
        mutex.lock()
        try {
            val adPlayer = adObject.adPlayer

            if (adPlayer == null) {
                return RecoverAdPlayer.Result.Skipped
            }

            // An active scope means the current player is still alive, so nothing has to be
            // rebuilt.
            if (adPlayer.scope.isActive) {
                return RecoverAdPlayer.Result.NotNeeded
            }

            val recoveryEnabled =
                sessionRepository
                    .nativeConfiguration
                    .featureFlags
                    .recoverTerminatedWebviews
            // Only a player whose render process is reported gone is rebuilt.
            val reported = adPlayer.isRenderProcessGone()
            if (!recoveryEnabled || !reported || adPlayer is AndroidEmbeddableWebViewAdPlayer) {
                return RecoverAdPlayer.Result.Skipped
            }
            val startMark = TimeSource.Monotonic.markNow()

            val adViewerLoadData = adObject.adViewerLoadData
            if (adViewerLoadData == null) {
                // Without saved load data there is nothing to reload. Nothing has been created
                // yet, so this returns without cleanup.
                return failed(adObject, startMark, "no_load_data", null)
            }
            adObject.isRecovered = true

            // The original scope is captured so the finally block can restore it if recovery
            // fails.
            val adPlayerScope = adObject.adScope
            val newAdPlayerScope = createAdPlayerScope()

            // Kept outside withTimeout so the catch blocks can destroy whatever had been created
            // before a timeout or exception.
            var newAdPlayer: AdPlayer? = null
            var newContainer: WebViewContainer? = null
            var success = false
            return try {
                // One budget covers loading the container, creating the bridge and player, and
                // waiting for the player's ready event.
                val timeoutMs =
                    sessionRepository
                        .nativeConfiguration
                        .adOperations
                        .showTimeoutMs

                val result = withTimeout(timeoutMs) {
                    // Load the web view container
                    newContainer = getWebViewContainerUseCase(
                        htmlDataContent = adViewerLoadData.script,
                        mraidUrl = adViewerLoadData.mraidPath,
                    )
                    val container = newContainer as AndroidWebViewContainer

                    // Only the container's first load event is inspected. Any event other than
                    // ReadyForPlacementShow makes check throw, which lands in the Throwable branch
                    // as "exception".
                    val loadEvent = container.loadEvent.first() as? LoadEvent.ReadyForPlacementShow
                    check(loadEvent != null) {
                        "Recovery: Could not load web view container"
                    }

                    val webViewBridge = getWebViewBridge(
                        webviewConfiguration = loadEvent.configuration,
                        location = adViewerLoadData.location,
                        adId = loadEvent.adId,
                    )

                    // Create the AdPlayer
                    val player = getAdPlayer(
                        scope = newAdPlayerScope,
                        webViewBridge = webViewBridge,
                    )
                    newAdPlayer = player
                    adObject.adPlayer = player
                    adObject.adScope = newAdPlayerScope

                    // Wait for AdPlayer to reach ReadyForPlacementShow state or to fail
                    val adPlayerLoadEvent = player.loadEvent.first {
                        // Intermediate load events are skipped; the wait ends on the first ready
                        // or error event.
                        it is LoadEvent.ReadyForPlacementShow || it is LoadEvent.Error
                    }

                    // Handle invocations from WebViewBridge
                    getHandleInvocationsFromAdViewer(
                        invocations = loadEvent.invocations,
                        adPlayer = player
                    )

                    // Handle messages to webview
                    player.messagesToWebView.onEach { webViewBridge.handleEventList(it) }
                        .launchIn(player.scope)

                    // The player's terminal load event becomes the value of withTimeout.
                    adPlayerLoadEvent
                }
                // An ad viewer error is a normal result here, not an exception, so cleanup and
                // reporting happen explicitly with the event's message.
                if (result is LoadEvent.Error) {
                    cleanUpAndFail(
                        adObject = adObject,
                        adPlayer = newAdPlayer,
                        container = newContainer,
                        adPlayerScope = newAdPlayerScope,
                        startMark = startMark,
                        reason = "ad_viewer_error",
                        reasonDebug = result.message
                    )
                } else {
                    // Non-null here because newAdPlayer is assigned before the timeout block can
                    // complete normally.
                    val playerNonNull = requireNotNull(newAdPlayer)
                    // The cast holds because embeddable players were excluded earlier. The
                    // collection runs in the player's scope, so it stops when that scope ends.
                    deviceInfoRepository.allowedPii.onEach {
                        (playerNonNull as AndroidFullScreenWebViewAdPlayer).setAllowedPii(it)
                    }.launchIn(playerNonNull.scope)
                    val elapsed = startMark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)
                    sendDiagnosticEvent(
                        metric = "native_ad_player_recovery_success_time",
                        value = elapsed,
                        adObject = adObject
                    )
                    // Only this flag stops the finally block from restoring the original player
                    // and scope.
                    success = true

                    RecoverAdPlayer.Result.Recovered
                }
            } catch (e: TimeoutCancellationException) {
                // withTimeout throws TimeoutCancellationException, a CancellationException
                // subtype. It is caught first so a timeout becomes a reported failure rather than
                // being rethrown.
                cleanUpAndFail(
                    adObject = adObject,
                    adPlayer = newAdPlayer,
                    container = newContainer,
                    adPlayerScope = newAdPlayerScope,
                    startMark = startMark,
                    reason = "timeout",
                    reasonDebug = null
                )
            } catch (e: CancellationException) {
                // Real cancellation still tears down the new objects, but it is rethrown instead
                // of being reported as a failure.
                withContext(NonCancellable) {
                    destroy(newAdPlayer, newContainer, newAdPlayerScope)
                }
                throw e
            } catch (e: Throwable) {
                cleanUpAndFail(
                    adObject = adObject,
                    adPlayer = newAdPlayer,
                    container = newContainer,
                    adPlayerScope = newAdPlayerScope,
                    startMark = startMark,
                    reason = "exception",
                    reasonDebug = e.message
                )
            } finally {
                // Runs for every path that did not reach Recovered, including rethrown
                // cancellation, restoring the values captured before recovery began.
                if (!success) {
                    // recover failed, set original AdPlayer to adObject
                    adObject.adPlayer = adPlayer
                    adObject.adScope = adPlayerScope
                }
            }
        } finally {
            // Released on every return and throw after the lock was acquired.
            mutex.unlock()
        }
    }
}
