/*
 * Runs CacheAssets and CommonCacheFile against a local HttpServer bound to a free port, writing
 * into the Robolectric app's cache directory. The server answers each path with the path's own
 * name, so file contents and byte counts are predictable. Tests check the boolean outcome, the
 * files on disk, the single diagnostic event and the assetCacheTracker snapshot that the ad builds
 * up.
 */
package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpServer
import com.unity3d.ads.core.data.model.*
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import gatewayprotocol.v1.CampaignMetadataOuterClass.CampaignAsset
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.*
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheAssetsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Serves each path's own name as its body, and 404 under /missing. */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestURI.path.drop(1).toByteArray()
            val found = !exchange.requestURI.path.startsWith("/missing")
            // A length of -1 tells HttpServer there is no response body, which the 404 path needs
            // before the exchange is closed.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) body.size.toLong() else -1)
            if (found) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }
    /**
     * Port 0 let the system choose a free port, so the real one is read back here.
     */
    private val base = "http://127.0.0.1:${server.address.port}"
    private val diagnostics = AndroidDiagnosticEventRepository()
    private val cacheFile = CommonCacheFile { app }
    /**
     * The ad has no player; its Job scope is where any downloads still running after caching live,
     * as the first test's join shows.
     */
    private val ad = AdObject("video", ByteString.EMPTY, ByteString.EMPTY, null, CoroutineScope(Job()))
    private fun cacheAssets(vararg assets: CampaignAsset) = runBlocking {
        CacheAssets(cacheFile, SendDiagnosticEvent(GetDiagnosticEventRequest(), diagnostics))(ad, assets.toList())
    }
    private val stats get() = ad.assetCacheTracker!!.snapshot()

    @After
    fun stop() = server.stop(0)

    @Test
    fun cachesRequiredAssetsThenOptionalOnes() = runBlocking {
        assertTrue(cacheAssets(CampaignAsset("$base/video.mp4", true, 1), CampaignAsset("$base/endcard.png", false, 2)))
        // Waits for downloads still running as children of the ad's scope before the files and
        // stats are read.
        ad.adScope.coroutineContext.job.children.toList().joinAll()
        // The cached file is named by the hex of the URL string's hashCode, and it holds the
        // served path name.
        assertEquals("video.mp4", File(app.cacheDir, Integer.toHexString("$base/video.mp4".hashCode())).readText())
        assertEquals("native_asset_cache_success_time", diagnostics.takeDiagnosticEvents().single().customEventType)
        // 20 bytes is video.mp4 (9) plus endcard.png (11), so both assets count toward size, while
        // only the required one counts as mandatory.
        assertEquals(listOf(false, 20L, 1, 1), listOf(stats.cacheHit, stats.cachedAssetSizeBytes, stats.mandatoryFilesRequested, stats.mandatoryFilesCached))
    }

    @Test
    fun failedRequiredAssetFailsTheCaching() {
        // The required asset gets a 404, so caching fails; the counts show one mandatory file
        // requested and none cached.
        assertFalse(cacheAssets(CampaignAsset("$base/missing.mp4", true, 1), CampaignAsset("$base/x.png", false, 1)))
        val event = diagnostics.takeDiagnosticEvents().single()
        // A 404 is reported with NETWORK_ERROR as reason_debug.
        assertEquals(listOf("native_asset_cache_failure_time", "NETWORK_ERROR", 1, 0), listOf(event.customEventType, event.stringTags["reason_debug"], stats.mandatoryFilesRequested, stats.mandatoryFilesCached))
    }

    @Test
    fun cacheFileAnswersFromTheCacheOrRefusesABadUrl() = runBlocking {
        // A string that isn't a URL fails with MALFORMED_URL.
        assertEquals(CacheResult.Failure(CacheError.MALFORMED_URL), cacheFile("not a url", ad, null, 0, true))
        // The same URL twice: the first call downloads (fromCache false), and the second finds the
        // cached file (true).
        assertEquals(listOf(false, true), List(2) { (cacheFile("$base/a.js", ad, "a.js", 0, true) as CacheResult.Success).fromCache })
    }
}
