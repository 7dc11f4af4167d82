/*
 * Maps a load failure to an operative error type and, when one applies, sends a load_error
 * operative event through GetOperativeEventApi with the message, timing and asset-cache
 * statistics. Failures with an unmapped reason, and network exceptions other than gateway ones,
 * send nothing. Send errors are logged and swallowed, while coroutine cancellation is rethrown.
 */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.model.LoadResult
import com.unity3d.ads.core.data.model.exception.GatewayException
import com.unity3d.ads.core.data.model.exception.UnityAdsNetworkException
import com.unity3d.ads.core.domain.LoadContext
import com.unity3d.ads.core.log.UnityLogger
import gatewayprotocol.v1.AdFormatOuterClass.AdFormat
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventErrorData
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventErrorType
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventType
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit

class SendLoadErrorEvent(
    val getOperativeEventApi: GetOperativeEventApi,
    val logger: UnityLogger,
) {
    suspend operator fun invoke(
        failure: LoadResult.Failure,
        placementId: ByteString,
        loadContext: LoadContext?,
        isBanner: Boolean,
    ) {
        val throwable = failure.throwable
        val errorType = when {
            // This check comes first, so a non-gateway network exception suppresses the event
            // whatever its reason string. A GatewayException falls through to the reason mapping
            // below.
            throwable is UnityAdsNetworkException && throwable !is GatewayException -> null
            failure.reason == "timeout_initialization" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT
            failure.reason == "invalid_admarkup" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_INVALID_AD_MARKUP
            failure.reason == "gateway" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_GATEWAY
            failure.reason == "no_webview_entry_point" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED
            failure.reason == "webview_assets_cache" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED
            failure.reason == "invalid_url" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED
            failure.reason == "asset_cache" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED
            failure.reason == "adviewer" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_AD_VIEWER
            failure.reason == "timeout" -> OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT
            else -> null
        }

        if (errorType != null) {
            // When loadContext is null, no load time, cache stats or player server id are sent,
            // and the tracking token falls back to ByteString.EMPTY.
            val adObject = loadContext?.adObject
            try {
                getOperativeEventApi.invoke(
                    eventType = OperativeEventType.OPERATIVE_EVENT_TYPE_LOAD_ERROR,
                    placementId = placementId,
                    tokenSwg = adObject?.trackingToken ?: ByteString.EMPTY,
                    data = OperativeEventErrorData.newBuilder().apply {
                        this.errorType = errorType
                        // If a throwable exists, its message is used even when that message is
                        // null, which then becomes empty. Only without a throwable do reasonDebug
                        // and then message serve as fallbacks.
                        message = if (throwable != null) {
                            throwable.message ?: ""
                        } else {
                            failure.reasonDebug ?: failure.message ?: ""
                        }
                        failure.errorToken?.let { errorToken = it }
                        loadContext?.let {
                            // Time since load start, truncated to whole milliseconds; for example,
                            // 1234.9 ms is sent as 1234.
                            loadTimeMs = it.startTime.elapsedNow().toDouble(DurationUnit.MILLISECONDS).toLong()
                        }
                        // Each stat is copied only when present, so a missing stat leaves its
                        // proto field unset instead of writing zero.
                        adObject?.assetCacheTracker?.snapshot()?.let { stats ->
                            stats.cacheHit?.let { cacheHit = it }
                            stats.cachedAssetSizeBytes?.let { cachedAssetSizeBytes = it.toLong() }
                            stats.cachingTimeMs?.let { cachingTimeMs = it.toLong() }
                            stats.mandatoryFilesRequested?.let { mandatoryFilesRequested = it.toInt() }
                            stats.mandatoryFilesCached?.let { mandatoryFilesCached = it.toInt() }
                        }
                    }.build().toByteString(),
                    playerServerId = adObject?.playerServerId,
                    adFormat = if (isBanner) AdFormat.AD_FORMAT_BANNER else null
                )
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller's coroutine is not swallowed by the
                // general Exception catch below.
                throw e
            } catch (e: Exception) {
                // Any other failure while building or sending is only logged, so a reporting
                // failure never propagates to the caller.
                logger.error("Failed to send load_error operative event", e)
            }
        }
    }
}
