package com.unity3d.ads.core.domain

import com.google.protobuf.ByteString
import com.sun.net.httpserver.HttpServer
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CacheError
import com.unity3d.ads.core.data.model.CacheResult
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import gatewayprotocol.v1.CampaignMetadataOuterClass.CampaignAsset
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheAssetsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestURI.path.removePrefix("/").toByteArray()
            val found = !exchange.requestURI.path.startsWith("/missing")
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) body.size.toLong() else -1)
            if (found) exchange.responseBody.write(body)
            exchange.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val diagnostics = AndroidDiagnosticEventRepository()
    private val cacheFile = CommonCacheFile { app }
    private val ad = AdObject("video", ByteString.EMPTY, ByteString.EMPTY, null, CoroutineScope(Job()))
    private val cacheAssets = CacheAssets(cacheFile, SendDiagnosticEvent(GetDiagnosticEventRequest(), diagnostics))

    @After
    fun stop() = server.stop(0)

    @Test
    fun cachesRequiredAssetsThenOptionalOnes() = runBlocking {
        val assets = listOf(CampaignAsset("$base/video.mp4", true, 1), CampaignAsset("$base/endcard.png", false, 2))
        assertTrue(cacheAssets(ad, assets))
        ad.adScope.coroutineContext[Job]!!.children.toList().joinAll()
        assertEquals("video.mp4", File(app.cacheDir, Integer.toHexString(assets[0].url.hashCode())).readText())
        assertEquals("native_asset_cache_success_time", diagnostics.getDiagnosticEvents().single().customEventType)
        val stats = ad.assetCacheTracker!!.snapshot()
        assertEquals(listOf(false, 20L, 1, 1), listOf(stats.cacheHit, stats.cachedAssetSizeBytes, stats.mandatoryFilesRequested, stats.mandatoryFilesCached))
    }

    @Test
    fun failedRequiredAssetFailsTheCaching() = runBlocking {
        val assets = listOf(CampaignAsset("$base/missing.mp4", true, 1), CampaignAsset("$base/x.png", false, 1))
        assertFalse(cacheAssets(ad, assets))
        val event = diagnostics.getDiagnosticEvents().single()
        assertEquals("native_asset_cache_failure_time" to "NETWORK_ERROR", event.customEventType to event.stringTags["reason_debug"])
        assertEquals(listOf(1, 0), ad.assetCacheTracker!!.snapshot().let { listOf(it.mandatoryFilesRequested, it.mandatoryFilesCached) })
    }

    @Test
    fun cacheFileAnswersFromTheCacheOrWithItsError() = runBlocking {
        assertEquals(CacheResult.Failure(CacheError.MALFORMED_URL), cacheFile("not a url", ad, null, 0, true))
        assertEquals(false, (cacheFile("$base/a.js", ad, "a.js", 0, true) as CacheResult.Success).fromCache)
        assertEquals(true, (cacheFile("$base/a.js", ad, "a.js", 0, true) as CacheResult.Success).fromCache)
        server.stop(0)
        assertEquals(CacheResult.Failure(CacheError.NETWORK_ERROR), cacheFile("$base/b.js", ad, null, 0, true))
        assertEquals(CacheResult.Failure(CacheError.FILE_STORAGE_ERROR), CommonCacheFile { null }("$base/a.js", ad, null, 0, true))
    }
}
