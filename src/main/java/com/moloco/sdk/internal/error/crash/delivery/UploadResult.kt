/*
 * The outcome of one crash report upload: sent, given up for good, or to be tried again at a time
 * the server asked for (null when it named none).
 */
package com.moloco.sdk.internal.error.crash.delivery

sealed class UploadResult {
    object UploadSuccess : UploadResult()

    data class UploadDropped(val reason: String) : UploadResult()

    data class UploadRetry(val retryAtMillis: Long?) : UploadResult()
}
