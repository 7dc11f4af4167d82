// Stand-in for the ad renderer (the web ad player): plays nothing, keeps the show configuration it
// is given, and reports that the ad started and was watched to the end.
package com.unity3d.ads.adplayer

import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class StandInAdPlayer(override val scope: CoroutineScope) : AdPlayer {
    var showConfiguration: ShowConfigurationInternal? = null
        private set

    override suspend fun show(placementId: String, showConfiguration: ShowConfigurationInternal?, listener: Listeners) {
        this.showConfiguration = showConfiguration
        listener.onStart(placementId)
        listener.onComplete(placementId, UnityAdsShowCompletionState.COMPLETED)
    }

    override fun isRenderProcessGone(): Boolean = false

    override suspend fun destroy() {
        scope.cancel()
    }
}
