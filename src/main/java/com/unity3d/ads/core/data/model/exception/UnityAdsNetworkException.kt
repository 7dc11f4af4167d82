/* A request to the ad network failed. */
package com.unity3d.ads.core.data.model.exception

open class UnityAdsNetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause)
