package com.unity3d.ads.gatewayclient

/** Retry and timeout settings of one kind of request to the ad server. */
data class RequestPolicy(
    val maxDuration: Int,
    val retryMaxInterval: Int,
    val retryWaitBase: Int,
    val retryJitterPct: Float,
    val retryScalingFactor: Float,
    val connectTimeout: Int,
    val readTimeout: Int,
    val writeTimeout: Int,
    val overallTimeout: Int,
    val shouldStoreLocally: Boolean,
)
