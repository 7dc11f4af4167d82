/*
 * Immutable data class bundling four string values, with value-based equality, hashing and copy
 * support.
 */
package com.unity3d.ads.core.data.model

data class AdViewerLoadData(
    val webViewUrl: String,
    val adData: String,
    val impressionConfiguration: String,
    val adDataRefreshToken: String,
)
