/*
 * Declares nested value types for one cached asset's result and a set of aggregate caching
 * metrics.
 */
package com.unity3d.ads.core.data.model

class AssetCacheTracker {

    data class CachedAsset(val fromCache: Boolean, val sizeBytes: Long)

    /**
     * Every field is nullable, so a snapshot can leave any metric unset.
     */
    data class Snapshot(
        val cacheHit: Boolean?,
        val cachedAssetSizeBytes: Long?,
        val cachingTimeMs: Long?,
        val mandatoryFilesRequested: Int?,
        val mandatoryFilesCached: Int?,
    )

}
