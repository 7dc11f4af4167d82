package com.unity3d.ads.core.data.model

import android.app.Activity
import com.google.protobuf.ByteString
import com.unity3d.ads.ShowConfiguration
import com.unity3d.ads.adplayer.AdPlayer
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * One loaded ad, shared by load, show and recovery. opportunityId is the load's object id UUID
 * as 16 bytes.
 */
class AdObject(
    val placementId: String,
    val opportunityId: ByteString,
    val trackingToken: ByteString,
    var adPlayer: AdPlayer?,
    var adScope: CoroutineScope,
) {
    val state = MutableStateFlow(AdObjectState.LOADED)
    var showConfiguration: ShowConfiguration? = null
    var playerServerId: String? = null
    var activity: WeakReference<Activity>? = null
    var isRecovered = false
    var adViewerLoadData: AdViewerScript? = null
    var assetCacheTracker: AssetCacheTracker? = AssetCacheTracker()

    /** What the ad viewer was loaded from, kept so that a lost player can be rebuilt. */
    data class AdViewerScript(val script: String, val mraidPath: String?, val location: String?)
}
