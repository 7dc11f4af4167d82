/*
 * Starts showing an ad that load stored earlier: it finds the AdObject in UnityAdsImplementation's
 * loadedAds under the byte form of the options' object id, moves its state from LOADED to SHOWING,
 * and only then hands the show to the ad's player. Each refusal goes to the listener's onError
 * with a show error code and returns without touching the player.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.unity3d.ads.UnityAdsShowOptions
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.services.ads.UnityAdsImplementation
import java.util.UUID

/** Shows the loaded ad whose opportunity id is the options' object id, once. */
class LegacyShowUseCase(private val unityAds: UnityAdsImplementation) {
    suspend fun unityAdsSdkShow(placementId: String, loadedAdsOptions: UnityAdsShowOptions, nativeShowListener: Listeners) {
        // The object id must parse as a UUID, and UUID.fromString throws on malformed text; it is
        // turned into the same 16-byte key that load stores ads under. A null object id, or no
        // entry under the key, leaves adObject null and ends in NOT_READY below.
        val adObject = loadedAdsOptions.objectId?.let { unityAds.loadedAds[UnityAdsImplementation.uuidToByteString(UUID.fromString(it))] }
        val player = adObject?.adPlayer
        if (player == null) {
            nativeShowListener.onError(placementId, UnityAdsShowError.NOT_READY, "No ad loaded for placement $placementId")
            return
        }
        // The compare-and-set lets only one caller move the ad out of LOADED. A second show of the
        // same ad, or a show after the expiry timer has set EXPIRED, fails here and is told apart
        // by reading the current state.
        if (!adObject.state.compareAndSet(AdObjectState.LOADED, AdObjectState.SHOWING)) {
            if (adObject.state.value == AdObjectState.EXPIRED) {
                nativeShowListener.onError(placementId, UnityAdsShowError.EXPIRED, "The ad has expired")
            } else {
                nativeShowListener.onError(placementId, UnityAdsShowError.ALREADY_SHOWING, "The ad is already showing")
            }
            return
        }
        player.show(placementId, loadedAdsOptions.showConfiguration, nativeShowListener)
    }
}
