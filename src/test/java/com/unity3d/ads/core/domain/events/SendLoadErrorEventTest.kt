package com.unity3d.ads.core.domain.events

import com.google.protobuf.ByteString
import com.google.protobuf.CodedInputStream
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AssetCacheTracker.CachedAsset
import com.unity3d.ads.core.data.model.LoadResult
import com.unity3d.ads.core.data.model.exception.GatewayException
import com.unity3d.ads.core.data.model.exception.UnityAdsNetworkException
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.LoadContext
import com.unity3d.ads.core.log.UnityLogger
import gatewayprotocol.v1.AdFormatOuterClass.AdFormat
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventErrorType
import gatewayprotocol.v1.OperativeEventRequestOuterClass.OperativeEventType
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SendLoadErrorEventTest {
    private val repository = OperativeEventRepository()
    private val send = SendLoadErrorEvent(GetOperativeEventApi(repository), UnityLogger())
    private val placement = ByteString.copyFromUtf8("video")

    /** The error data's fields by number: varints as Long, length-delimited ones as text. */
    private fun fields(data: ByteString): Map<Int, Any> {
        val input = CodedInputStream.newInstance(data.toByteArray())
        val fields = mutableMapOf<Int, Any>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) return fields
            fields[tag ushr 3] = if (tag and 7 == 2) input.readStringRequireUtf8() else input.readInt64()
        }
    }

    private fun sent(failure: LoadResult.Failure, context: LoadContext? = null, banner: Boolean = false) = runBlocking {
        send(failure, placement, context, banner)
        repository.takeOperativeEvents()
    }

    @Test
    fun gatewayFailureBecomesALoadErrorOperativeEvent() {
        val ad = AdObject("video", ByteString.copyFromUtf8("o"), ByteString.copyFromUtf8("tok"), null, CoroutineScope(Job()))
        ad.playerServerId = "player-1"
        ad.assetCacheTracker!!.track(required = true, CachedAsset(fromCache = true, sizeBytes = 300), timeMs = 12)
        val context = LoadContext(TimeSource.Monotonic.markNow()).apply { setAdObject(ad) }
        val failure = LoadResult.Failure(reason = "gateway", throwable = GatewayException("502"), errorToken = ByteString.copyFromUtf8("e"))

        val event = sent(failure, context).single()
        assertEquals(OperativeEventType.OPERATIVE_EVENT_TYPE_LOAD_ERROR, event.eventType)
        assertEquals(listOf(placement, ad.trackingToken, "player-1", null), listOf(event.placementId, event.trackingToken, event.playerServerId, event.adFormat))
        val data = fields(event.additionalData)
        assertEquals(OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_GATEWAY.ordinal.toLong(), data[1])
        assertEquals(listOf("502", "e", 1L, 300L, 12L, 1L, 1L), listOf(2, 3, 5, 6, 7, 8, 9).map { data[it] })
        assert(data.containsKey(4))
    }

    @Test
    fun reasonsMapToErrorTypesAndOtherNetworkFailuresSendNothing() {
        assertEquals(emptyList<Any>(), sent(LoadResult.Failure(reason = "gateway", throwable = UnityAdsNetworkException("offline"))))
        assertEquals(emptyList<Any>(), sent(LoadResult.Failure(reason = "unknown")))
        val event = sent(LoadResult.Failure(reason = "asset_cache", reasonDebug = "NETWORK_ERROR", message = "m"), banner = true).single()
        assertEquals(AdFormat.AD_FORMAT_BANNER, event.adFormat)
        assertEquals(ByteString.EMPTY, event.trackingToken)
        val data = fields(event.additionalData)
        assertEquals(mapOf(1 to OperativeEventErrorType.OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED.ordinal.toLong(), 2 to "NETWORK_ERROR"), data)
        assertEquals("", fields(sent(LoadResult.Failure(reason = "timeout", throwable = IllegalStateException())).single().additionalData)[2])
    }
}
