/* Outcome of caching one asset file: the file and whether it was already cached, or why it failed. */
package com.unity3d.ads.core.data.model

import java.io.File

sealed class CacheResult {
    data class Success(val file: File, val fromCache: Boolean) : CacheResult()
    data class Failure(val error: CacheError) : CacheResult()
}

enum class CacheError { MALFORMED_URL, NETWORK_ERROR, FILE_STORAGE_ERROR }
