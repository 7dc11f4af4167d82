/*
 * Caches an ad's campaign assets, with only the required ones deciding the outcome. Required
 * assets are fetched concurrently through cacheFile and awaited, and the Boolean result depends on
 * them alone. The elapsed time of that phase is sent as a success or failure diagnostic event.
 * Only after success are optional assets started in the ad's own scope, without waiting, and their
 * failures are swallowed.
 */
package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.CacheResult
import gatewayprotocol.v1.CampaignMetadataOuterClass.CampaignAsset
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.time.DurationUnit
import kotlin.time.TimeSource

class CacheAssets(val cacheFile: CommonCacheFile, val sendDiagnosticEvent: SendDiagnosticEvent) {
    suspend operator fun invoke(adObject: AdObject, assets: List<CampaignAsset>): Boolean {
        val timeSource = TimeSource.Monotonic
        val timeMark = timeSource.markNow()
        val requiredAssets = mutableListOf<CampaignAsset>()
        val nonRequiredAssets = mutableListOf<CampaignAsset>()

        for (asset in assets) {
            if (asset.required) {
                requiredAssets.add(asset)
            } else {
                nonRequiredAssets.add(asset)
            }
        }

        // If any required download throws, coroutineScope fails as a whole and cancels the others.
        // That throwable becomes a failed Result, while CancellationException is rethrown so
        // cancellation of the caller still propagates.
        val result = try {
            Result.success(
                coroutineScope {
                    requiredAssets.map { asset ->
                        async {
                            cacheFile.invoke(
                                asset.url,
                                adObject,
                                null,
                                asset.priority,
                                required = asset.required,
                            )
                        }
                    }.awaitAll()
                }
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }

        // A thrown error gives its message, or its class name when the message is null; otherwise
        // the first CacheResult.Failure gives its error name. Null means success, which also holds
        // when the required list is empty.
        val reason = result.exceptionOrNull()?.let {
             it.message ?: it.javaClass.simpleName
        } ?: result.getOrNull()?.filterIsInstance<CacheResult.Failure>()?.firstOrNull()?.error?.name

        // Elapsed milliseconds since the start, covering only the required downloads.
        val measurement = timeMark.elapsedNow().toDouble(DurationUnit.MILLISECONDS)

        if (reason == null) {
            sendDiagnosticEvent(
                "native_asset_cache_success_time",
                measurement,
                adObject = adObject,
            )

            // Not awaited here
            for (asset in nonRequiredAssets) {
                // Each optional asset gets its own coroutine in adObject.adScope, so this method
                // returns without waiting and one failure does not affect the others.
                adObject.adScope.launch {
                    try {
                        cacheFile.invoke(
                            asset.url,
                            adObject,
                            null,
                            asset.priority,
                            required = asset.required,
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        // Failures of optional assets are ignored
                    }
                }
            }
        } else {
            sendDiagnosticEvent(
                "native_asset_cache_failure_time",
                measurement,
                tags = Collections.singletonMap("reason_debug", reason),
                adObject = adObject,
            )
        }

        return reason == null
    }
}
