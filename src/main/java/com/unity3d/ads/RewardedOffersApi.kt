package com.unity3d.ads

/** Marks API that may still change. */
@MustBeDocumented
annotation class UnityAdsExperimental

fun interface LoadListener<T> {
    /** Gets either a loaded ad and a null error, or a null ad and the error. */
    fun onAdLoaded(ad: T?, error: UnityAdsError?)
}

fun interface AdExpiredListener<T> {
    fun onAdExpired(ad: T)
}

interface RewardedOffersShowListener {
    fun onStarted(ad: RewardedOffersAd)
    fun onClicked(ad: RewardedOffersAd)
    fun onCompleted(ad: RewardedOffersAd, state: ShowFinishState)
    fun onFailed(ad: RewardedOffersAd, error: UnityAdsError)
}

enum class ShowFinishState { COMPLETED, SKIPPED }

class LoadConfiguration(val placementId: String, val extras: Map<String, String> = emptyMap())

class ShowConfiguration(val customRewardString: String? = null, val extras: Map<String, String>? = null)

data class MediationInfo(val name: String?)
