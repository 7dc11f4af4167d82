/* Outcome of an ad load; a failure carries its reason, debug text, message, cause and error token. */
package com.unity3d.ads.core.data.model

import com.google.protobuf.ByteString

sealed class LoadResult {
    data class Failure(
        val reason: String? = null,
        val reasonDebug: String? = null,
        val message: String? = null,
        val throwable: Throwable? = null,
        val errorToken: ByteString? = null,
    ) : LoadResult()
}
