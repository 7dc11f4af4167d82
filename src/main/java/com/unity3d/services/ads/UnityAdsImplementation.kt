/*
 * Single shared ad loader. load checks for an application context, asks AdServer for a fill under
 * a 16-byte opportunity id, keeps the resulting AdObject in loadedAds under that id and starts its
 * expiry timer. LegacyShowUseCase later reads the same map with the same key form. Load outcomes
 * reach the caller through the InternalLoadListener.
 */
package com.unity3d.services.ads

import com.google.protobuf.ByteString
import com.unity3d.ads.UnityAdsError
import com.unity3d.ads.UnityAdsLoadOptions
import com.unity3d.ads.adplayer.StandInAdPlayer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.gatewayclient.AdServer
import com.unity3d.services.core.properties.ClientProperties
import gatewayprotocol.v1.ErrorOuterClass.PublicErrorCode
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Loads ads from the ad server and keeps them, by opportunity id, until they are shown. */
class UnityAdsImplementation private constructor() {
    /**
     * A concurrent map, since the expiry coroutine on Dispatchers.Default and show lookups can use
     * it alongside load. A second load with the same object id replaces the earlier entry.
     */
    val loadedAds = ConcurrentHashMap<ByteString, AdObject>()

    fun load(placementId: String, options: UnityAdsLoadOptions, listener: InternalLoadListener) {
        // Without an application context the SDK counts as not initialized, and the load fails
        // before any server request.
        if (ClientProperties.getApplicationContext() == null) {
            listener.onAdLoadFail(UnityAdsError.ADS_SDK_NOT_INITIALIZED)
            return
        }
        // A malformed object id makes UUID.fromString throw, and then the listener is not called
        // at all.
        val opportunityId = uuidToByteString(UUID.fromString(options.objectId))
        // A null fill means the server has no ad; it is reported with the public NO_FILL code and
        // the placement in the message.
        val fill = AdServer.requestAd(placementId, opportunityId)
        if (fill == null) {
            listener.onAdLoadFail(UnityAdsError(PublicErrorCode.PUBLIC_ERROR_CODE_NO_FILL.number, "No fill for placement $placementId"))
            return
        }
        // Each ad gets its own supervisor scope, which carries its expiry timer.
        val adScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val adObject = AdObject(
            placementId, opportunityId, fill.trackingToken,
            StandInAdPlayer(CoroutineScope(SupervisorJob() + Dispatchers.Default)), adScope,
        )
        // Stored before onAdLoaded, so a show started from inside that callback already finds the
        // ad.
        loadedAds[opportunityId] = adObject
        // Only an ad that is still waiting to be shown expires.
        adScope.launch {
            // The wait is the time left until the fill's expiry: an expiresAtMs one minute ahead
            // gives a 60,000 ms delay, and a time already past gives a delay of zero or less,
            // which returns at once.
            delay(fill.expiresAtMs - System.currentTimeMillis())
            adObject.state.compareAndSet(AdObjectState.LOADED, AdObjectState.EXPIRED)
        }
        listener.onAdLoaded(adObject)
    }

    companion object {
        /**
         * lazy creates the one instance on the first getInstance call, and its default mode
         * synchronizes that creation.
         */
        private val sharedInstance by lazy { UnityAdsImplementation() }

        /**
         * Lets Java call UnityAdsImplementation.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): UnityAdsImplementation = sharedInstance

        /** The UUID as 16 bytes, most significant half first: the inverse of Okio.toUUID. */
        fun uuidToByteString(uuid: UUID): ByteString = ByteString.copyFrom(
            ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()
        )
    }
}
