/* The ad gateway answered a request with an error. */
package com.unity3d.ads.core.data.model.exception

class GatewayException(message: String?, cause: Throwable? = null) : UnityAdsNetworkException(message, cause)
