package com.unity3d.ads

import gatewayprotocol.v1.ErrorOuterClass.PublicErrorCode

/** A failure reported to the app: the public error code's number and a message. */
data class UnityAdsError(val code: Int, val message: String) {
    companion object {
        @JvmField
        val ADS_SDK_NOT_INITIALIZED = UnityAdsError(
            PublicErrorCode.PUBLIC_ERROR_CODE_NOT_INITIALIZED.number,
            "The ads SDK is not initialized"
        )

        @JvmField
        val SHOW_ERROR_NOT_INITIALIZED = UnityAdsError(
            PublicErrorCode.PUBLIC_ERROR_CODE_NOT_INITIALIZED.number,
            "The ads SDK is not initialized, the ad can not be shown"
        )
    }
}

/** The message that a show failure with this code gives the app. */
fun PublicErrorCode.getShowErrorMsg(): String = when (this) {
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN -> "The ad is already being shown"
    PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT -> "The ad timed out while showing"
    PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED -> "The ad has expired"
    else -> "The ad could not be shown because of an internal error"
}
