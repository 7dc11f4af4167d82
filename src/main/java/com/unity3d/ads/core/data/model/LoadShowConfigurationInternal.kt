/*
 * The SDK's internal load and show configurations; unlike the public ShowConfiguration, a show's
 * extras here are never null.
 */
package com.unity3d.ads.core.data.model

import com.unity3d.ads.MediationInfo

data class LoadConfigurationInternal(
    val placementId: String,
    val adMarkup: String?,
    val watermark: String?,
    val bidId: String?,
    val extras: Map<String, String>,
    val mediationInfo: MediationInfo?,
)

data class ShowConfigurationInternal(val customRewardString: String?, val extras: Map<String, String>)
