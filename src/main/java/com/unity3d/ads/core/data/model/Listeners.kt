/*
 * Callbacks a show reports through, each naming the placement; completion says skipped or
 * completed, and an error gives its kind and a message.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError

/** The SDK's per-placement show callbacks. */
interface Listeners {
    fun onStart(placement: String)
    fun onClick(placement: String)
    fun onComplete(placement: String, unityAdsShowCompletionState: UnityAdsShowCompletionState)
    fun onLeftApplication(placement: String)
    fun onRewarded(placement: String)
    fun onError(placement: String, unityAdsShowError: UnityAdsShowError, errorMessage: String)
}
