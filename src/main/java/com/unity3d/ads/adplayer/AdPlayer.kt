package com.unity3d.ads.adplayer

import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import kotlinx.coroutines.CoroutineScope

/** Plays one loaded ad; it lives as long as its scope. */
interface AdPlayer {
    val scope: CoroutineScope

    /** Plays the ad with the show's configuration, reporting its progress through listener. */
    suspend fun show(placementId: String, showConfiguration: ShowConfigurationInternal?, listener: Listeners)

    fun isRenderProcessGone(): Boolean

    suspend fun destroy()
}
