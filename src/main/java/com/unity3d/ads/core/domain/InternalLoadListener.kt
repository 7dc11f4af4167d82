/*
 * Callback pair through which a load reports either its error or the loaded ad object.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.UnityAdsError
import com.unity3d.ads.core.data.model.AdObject

interface InternalLoadListener {
    fun onAdLoadFail(error: UnityAdsError)
    fun onAdLoaded(adObject: AdObject)
}
