/*
 * Declares nested value types for one cached asset's result and a set of aggregate caching
 * metrics.
 */
package com.unity3d.ads.core.data.model

class AssetCacheTracker {
    private val cachedAssets = java.util.concurrent.CopyOnWriteArrayList<CachedAsset>()
    @Volatile private var startedAtMs: Long? = null
    @Volatile private var cachingTimeMs: Long? = null
    @Volatile private var mandatoryFilesRequested: Int? = null

    /** Called when caching starts with the number of required files asked for. */
    fun start(mandatoryFiles: Int) {
        startedAtMs = System.currentTimeMillis()
        mandatoryFilesRequested = mandatoryFiles
    }

    /** Called for each required file that was cached; the last one fixes the caching time. */
    fun cached(asset: CachedAsset) {
        cachedAssets.add(asset)
        startedAtMs?.let { cachingTimeMs = System.currentTimeMillis() - it }
    }

    /** Null metrics were never recorded; a cache hit means every cached file came from the cache. */
    fun snapshot() = Snapshot(
        cachedAssets.takeIf { it.isNotEmpty() }?.all { it.fromCache },
        cachedAssets.takeIf { it.isNotEmpty() }?.sumOf { it.sizeBytes },
        cachingTimeMs,
        mandatoryFilesRequested,
        mandatoryFilesRequested?.let { cachedAssets.size },
    )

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
