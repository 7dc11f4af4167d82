/*
 * Feeds LoadResult.Failure values through SendLoadErrorEvent and reads back what lands in the
 * OperativeEventRepository. The additional data is a serialized protobuf message. fields() walks
 * it with CodedInputStream and maps field numbers to values without its generated class. Tests
 * check the event's header fields and the error type chosen from the failure's reason or
 * throwable. They also check the asset cache statistics copied from the ad's tracker.
 */
package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AssetCacheTracker.CachedAsset
import com.unity3d.ads.core.data.model.LoadResult.Failure
import com.unity3d.ads.core.data.model.exception.*
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.LoadContext
import com.unity3d.ads.core.log.UnityLogger
import gatewayprotocol.v1.AdFormatOuterClass.AdFormat
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventErrorType.*
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventType
import kotlin.time.TimeSource
import kotlinx.coroutines.*
import org.junit.Assert.assertEquals
import org.junit.Test

class SendLoadErrorEventTest {
    private val repository = OperativeEventRepository()
    private val placement = ByteString.copyFromUtf8("video")

    private fun sent(failure: Failure, context: LoadContext? = null, banner: Boolean = false) = runBlocking {
        // Each call sends through a fresh SendLoadErrorEvent and then drains the repository, so
        // only that call's events are returned.
        SendLoadErrorEvent(GetOperativeEventApi(repository), UnityLogger())(failure, placement, context, banner)
        repository.takeOperativeEvents()
    }

    /** The error data's fields by number: varints as Long, length-delimited ones as text. */
    private fun ByteString.fields() = buildMap {
        val input = CodedInputStream.newInstance(toByteArray())
        var tag = input.readTag()
        // readTag returns 0 at the end of input, which ends the loop.
        while (tag != 0) {
            // tag ushr 3 is the field number and tag and 7 is the wire type; wire type 2
            // (length-delimited) is read as UTF-8 text, and anything else as a varint.
            put(tag ushr 3, if (tag and 7 == 2) input.readStringRequireUtf8() else input.readInt64())
            tag = input.readTag()
        }
    }

    @Test
    fun gatewayFailureBecomesALoadErrorOperativeEvent() {
        val ad = AdObject("video", ByteString.EMPTY, ByteString.copyFromUtf8("tok"), null, CoroutineScope(Job()))
        ad.playerServerId = "player-1"
        // One required asset of 300 bytes, served from cache, taking 12 ms; these values reappear
        // among fields 5 to 9 below.
        ad.assetCacheTracker!!.track(required = true, CachedAsset(fromCache = true, sizeBytes = 300), timeMs = 12)
        // The context carries the ad, which is where the tracking token, player server id and
        // cache stats come from.
        val context = LoadContext(TimeSource.Monotonic.markNow()).apply { setAdObject(ad) }

        // A GatewayException gives the gateway error type, its message 502 becomes field 2, and
        // the error token e becomes field 3.
        val event = sent(Failure(reason = "gateway", throwable = GatewayException("502"), errorToken = ByteString.copyFromUtf8("e")), context).single()
        // adFormat is expected to be null when banner is false.
        assertEquals(listOf(OperativeEventType.OPERATIVE_EVENT_TYPE_LOAD_ERROR, placement, ad.trackingToken, "player-1", null),
            listOf(event.eventType, event.placementId, event.trackingToken, event.playerServerId, event.adFormat))
        val data = event.additionalData.fields()
        // Field 1 holds the error type as its enum ordinal.
        assertEquals(listOf(OPERATIVE_EVENT_ERROR_TYPE_GATEWAY.ordinal.toLong(), "502", "e", 1L, 300L, 12L, 1L, 1L), listOf(1, 2, 3, 5, 6, 7, 8, 9).map { data[it] })
        // Field 4 must be present, but its value is not pinned.
        assert(4 in data)
    }

    @Test
    fun reasonsMapToErrorTypesAndOtherNetworkFailuresSendNothing() {
        // A gateway reason with a UnityAdsNetworkException sends no event, and neither does an
        // unknown reason.
        assertEquals(emptyList<Any>(), sent(Failure(reason = "gateway", throwable = UnityAdsNetworkException("offline"))) + sent(Failure(reason = "unknown")))
        // asset_cache maps to DOWNLOAD_FAILED with reasonDebug in field 2, and message m does not
        // appear in the data. With no context there is no tracking token and no cache stats, and
        // banner = true sets the banner format.
        val event = sent(Failure(reason = "asset_cache", reasonDebug = "NETWORK_ERROR", message = "m"), banner = true).single()
        assertEquals(listOf(AdFormat.AD_FORMAT_BANNER, ByteString.EMPTY), listOf(event.adFormat, event.trackingToken))
        assertEquals(mapOf(1 to OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED.ordinal.toLong(), 2 to "NETWORK_ERROR"), event.additionalData.fields())
    }
}
