/*
 * Downloads an asset URL into the app's cache directory, unless the file is already there, and
 * records the result in the ad's asset cache tracker. The file name defaults to the URL's hash.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AssetCacheTracker
import com.unity3d.ads.core.data.model.CacheError
import com.unity3d.ads.core.data.model.CacheResult
import com.unity3d.services.core.properties.ApplicationContextProvider
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonCacheFile(private val contextProvider: ApplicationContextProvider) {
    /**
     * Runs on the IO dispatcher. Without a file name, the URL's hash code in hex names the file:
     * hash -1 gives "ffffffff".
     */
    suspend operator fun invoke(
        url: String,
        adObject: AdObject,
        fileName: String?,
        priority: Int,
        required: Boolean,
    ): CacheResult = withContext(Dispatchers.IO) {
        val startMark = TimeSource.Monotonic.markNow()
        val result = cache(url, fileName ?: Integer.toHexString(url.hashCode()))
        // Only a success yields an asset, with its byte length and whether it was cached; failures
        // are tracked with a null asset.
        val asset = (result as? CacheResult.Success)?.let {
            AssetCacheTracker.CachedAsset(it.fromCache, it.file.length())
        }
        // A missing tracker skips recording; the result is returned either way.
        adObject.assetCacheTracker?.track(required, asset, startMark.elapsedNow().inWholeMilliseconds)
        result
    }

    private fun cache(url: String, fileName: String): CacheResult {
        val cacheDir = contextProvider.applicationContext?.cacheDir
            ?: return CacheResult.Failure(CacheError.FILE_STORAGE_ERROR)
        val file = File(cacheDir, fileName)
        if (file.exists()) return CacheResult.Success(file, fromCache = true)

        // No request is sent yet; a malformed or non-HTTP URL fails here and is reported as
        // MALFORMED_URL.
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: Exception) {
            return CacheResult.Failure(CacheError.MALFORMED_URL)
        }
        // The body goes to "<name>.part" and is renamed only after a full copy, so the final name
        // never holds a partial download.
        val partFile = File(cacheDir, "$fileName.part")
        try {
            // Reading the response code sends the request; a non-2xx answer fails before anything
            // is written.
            if (connection.responseCode !in 200..299) {
                return CacheResult.Failure(CacheError.NETWORK_ERROR)
            }
            connection.inputStream.use { input ->
                partFile.outputStream().use { input.copyTo(it) }
            }
        } catch (e: IOException) {
            // An I/O failure on the request or the copy deletes the partial file and is reported
            // as a network error.
            partFile.delete()
            return CacheResult.Failure(CacheError.NETWORK_ERROR)
        } finally {
            connection.disconnect()
        }
        if (!partFile.renameTo(file)) return CacheResult.Failure(CacheError.FILE_STORAGE_ERROR)
        return CacheResult.Success(file, fromCache = false)
    }
}
