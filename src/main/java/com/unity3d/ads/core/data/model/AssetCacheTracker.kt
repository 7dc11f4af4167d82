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

    private val cachedAssets = mutableListOf<CachedAsset>()
    private var mandatoryRequested = 0
    private var mandatoryCached = 0
    private var cachingTimeMs = 0L

    /** Records one caching attempt; [asset] is null when it failed. */
    @Synchronized
    fun track(required: Boolean, asset: CachedAsset?, timeMs: Long) {
        if (required) {
            mandatoryRequested++
            if (asset != null) mandatoryCached++
        }
        asset?.let { cachedAssets += it }
        cachingTimeMs += timeMs
    }

    /** Sums what was recorded; cacheHit is set once an asset was cached, and tells whether all came from the cache. */
    @Synchronized
    fun snapshot() = Snapshot(
        cacheHit = if (cachedAssets.isEmpty()) null else cachedAssets.all { it.fromCache },
        cachedAssetSizeBytes = cachedAssets.sumOf { it.sizeBytes },
        cachingTimeMs = cachingTimeMs,
        mandatoryFilesRequested = mandatoryRequested,
        mandatoryFilesCached = mandatoryCached,
    )
}
