/*
 * Forwards every state it receives to the ad's onAdExpired listener through safeCallbackInvoke;
 * RewardedOffersAd supplies only EXPIRED states.
 */
package com.unity3d.ads

import com.unity3d.ads.core.data.model.AdObjectState
import kotlinx.coroutines.flow.FlowCollector

internal class ExpiredStateCollector constructor(private val ad: RewardedOffersAd) : FlowCollector<AdObjectState> {
    override suspend fun emit(value: AdObjectState) {
        ad.safeCallbackInvoke {
            ad.onAdExpired?.onAdExpired(ad)
        }
    }
}
