/*
 * Wraps a loaded ad so that it can be shown once loading succeeds. The companion's load builds
 * load options with a random object id and passes them to UnityAdsImplementation. On success it
 * wraps the returned AdObject in a new instance. show writes the show configuration and the
 * resolved activity onto that shared AdObject, then adapts the internal Listeners callbacks to the
 * caller's RewardedOffersShowListener. Finally it starts LegacyShowUseCase on the show scope.
 * Separately, the init block watches the AdObject state and sends EXPIRED states through
 * ExpiredStateCollector. Both load and show fail at once if no application context has been set.
 */
package com.unity3d.ads

import android.content.Context
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.ads.UnityAds.UnityAdsShowError
import com.unity3d.ads.core.data.datasource.AndroidCurrentActivityDataSource
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.data.model.AdObjectState
import com.unity3d.ads.core.data.model.Listeners
import com.unity3d.ads.core.data.model.LoadConfigurationInternal
import com.unity3d.ads.core.data.model.ShowConfigurationInternal
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.properties.ClientProperties
import gatewayprotocol.v1.ErrorOuterClass.PublicErrorCode
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import okhttp3.Headers
import okio.Okio

/**
 * load creates instances only on its success path, and the AdObject is shared with the SDK, so
 * show writes its configuration and activity back onto it.
 */
@UnityAdsExperimental
class RewardedOffersAd internal constructor(
    internal val adObject: AdObject,
    internal val safeCallbackInvoke: SafeCallbackInvoke
) {
    /**
     * Set a listener here if you want to receive callbacks when this ad has expired
     */
    var onAdExpired: AdExpiredListener<RewardedOffersAd>? = null

    /**
     * Expiry is watched only when adObject.adPlayer and its scope are non-null; otherwise
     * onAdExpired is never triggered from here.
     */
    init {
        adObject.adPlayer?.scope?.launch {
            adObject.state.filter { it == AdObjectState.EXPIRED }.collect(ExpiredStateCollector(this@RewardedOffersAd))
        }
    }

    /**
     * Returns at once; all work happens in coroutines on the show scope, and results reach the
     * caller only through listener.
     */
    fun show(context: Context?, configuration: ShowConfiguration? = null, listener: RewardedOffersShowListener? = null) {
        // Without an application context the call fails with SHOW_ERROR_NOT_INITIALIZED before any
        // service is resolved and before adObject is changed.
        if (ClientProperties.getApplicationContext() == null) {
            Headers.wrapCustomerListener { listener?.onFailed(this@RewardedOffersAd, UnityAdsError.SHOW_ERROR_NOT_INITIALIZED) }
            return
        }

        val scope = ServiceProvider.serviceRegistry.resolveService(
            ServiceKey("show_scope", CoroutineScope::class)
        ) as CoroutineScope

        scope.launch {
            // A null configuration gives a null custom reward string and empty extras, as do null
            // extras.
            val showConfiguration = ShowConfigurationInternal(
                configuration?.customRewardString,
                configuration?.extras ?: emptyMap(),
            )

            val opts = UnityAdsShowOptions().apply {
                // The object id comes from the ad's opportunityId, so it ties this show to the
                // loaded ad, whereas load uses a fresh random UUID.
                objectId = Okio.toUUID(adObject.opportunityId).toString()
                this.showConfiguration = showConfiguration
            }
            // Both fields are written before the show starts, so the SDK sees them; a null
            // configuration resets both to null.
            adObject.showConfiguration = configuration
            adObject.playerServerId = configuration?.customRewardString

            val androidCurrentActivityDataSource = ServiceProvider.serviceRegistry.resolveService(
                ServiceKey(AndroidCurrentActivityDataSource::class)
            ) as AndroidCurrentActivityDataSource
            val sendDiagnosticEvent = ServiceProvider.serviceRegistry.resolveService(ServiceKey(SendDiagnosticEvent::class)) as SendDiagnosticEvent
            val sessionRepository = ServiceProvider.serviceRegistry.resolveService(ServiceKey(SessionRepository::class)) as SessionRepository

            val currentActivity = androidCurrentActivityDataSource.getCurrentActivity()

            // Extras are committed before the activity is resolved, and both steps get the same
            // context and current activity.
            commitExtras(context, currentActivity, configuration)
            // The activity is held only weakly, and a null result from resolveEffectiveActivity
            // leaves adObject.activity null.
            adObject.activity = resolveEffectiveActivity(
                context,
                currentActivity,
                adObject,
                sendDiagnosticEvent,
                sessionRepository
            )?.let {
                WeakReference(it)
            }

            // Converts the internal per-placement callbacks into calls on listener, always passing
            // this ad instead of the placement string.
            val unityAdsShowListener: Listeners = object : Listeners {
                override fun onStart(placement: String) {
                    listener?.onStarted(this@RewardedOffersAd)
                }

                override fun onClick(placement: String) {
                    listener?.onClicked(this@RewardedOffersAd)
                }

                override fun onComplete(placement: String, unityAdsShowCompletionState: UnityAdsShowCompletionState) {
                    // The mapping is one-to-one: COMPLETED becomes COMPLETED and SKIPPED becomes
                    // SKIPPED.
                    val showFinishState = when (unityAdsShowCompletionState) {
                        UnityAdsShowCompletionState.COMPLETED -> ShowFinishState.COMPLETED
                        UnityAdsShowCompletionState.SKIPPED -> ShowFinishState.SKIPPED
                    }
                    listener?.onCompleted(this@RewardedOffersAd, showFinishState)
                }

                override fun onLeftApplication(placement: String) {
                    // Not used
                }

                override fun onRewarded(placement: String) {
                    // Not used
                }

                override fun onError(placement: String, unityAdsShowError: UnityAdsShowError, errorMessage: String) {
                    // For example, TIMEOUT maps to PUBLIC_ERROR_CODE_TIMEOUT. Any error not listed
                    // falls back to PUBLIC_ERROR_CODE_SHOW_INTERNAL. The caller gets the enum's
                    // proto number as the code and getShowErrorMsg as the message, while
                    // errorMessage is not passed on.
                    val showError = when (unityAdsShowError) {
                        UnityAdsShowError.ALREADY_SHOWING -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_ALREADY_SHOWN
                        UnityAdsShowError.TIMEOUT -> PublicErrorCode.PUBLIC_ERROR_CODE_TIMEOUT
                        UnityAdsShowError.EXPIRED -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_EXPIRED
                        else -> PublicErrorCode.PUBLIC_ERROR_CODE_SHOW_INTERNAL
                    }
                    listener?.onFailed(this@RewardedOffersAd, UnityAdsError(code = showError.number, message = showError.getShowErrorMsg()))
                }
            }

            // The placement id is read here, outside the inner coroutine.
            val placementId = adObject.placementId
            val showScope = ServiceProvider.serviceRegistry.getService("show_scope", CoroutineScope::class) as CoroutineScope
            val legacyShowUseCase = ServiceProvider.serviceRegistry.getService("", LegacyShowUseCase::class) as LegacyShowUseCase
            // The legacy show runs in its own job on the show scope
            showScope.launch {
                legacyShowUseCase.unityAdsSdkShow(
                    placementId = placementId,
                    loadedAdsOptions = opts,
                    nativeShowListener = unityAdsShowListener,
                )
            }
        }
    }

    companion object {

        /**
         * Reports any exception thrown while starting a load as PUBLIC_ERROR_CODE_INIT_UNKNOWN,
         * with the exception's message embedded in the text.
         */
        private fun unexpectedLoadError(ex: Throwable): UnityAdsError {
            return UnityAdsError(
                PublicErrorCode.PUBLIC_ERROR_CODE_INIT_UNKNOWN.number,
                "Unity Ads SDK load failed due to unexpected error: ${ex.message}"
            )
        }

        /**
         * The result always arrives through listener.onAdLoaded, with either an ad and a null
         * error or a null ad and an error.
         */
        @JvmStatic
        fun load(
            loadConfiguration: LoadConfiguration,
            listener: LoadListener<RewardedOffersAd>
        ) {
            // Without an application context, the listener gets ADS_SDK_NOT_INITIALIZED and a null
            // ad, and no coroutine is launched.
            if (ClientProperties.getApplicationContext() == null) {
                Headers.wrapCustomerListener { listener.onAdLoaded(null, UnityAdsError.ADS_SDK_NOT_INITIALIZED) }
                return
            }

            val scope = ServiceProvider.serviceRegistry.resolveService(
                ServiceKey("load_scope", CoroutineScope::class)
            ) as CoroutineScope

            scope.launch {
                try {
                    // Only the placement id and extras are carried over, and toMap copies the
                    // extras so later changes to loadConfiguration do not reach this load.
                    val loadConfigurationInternal = LoadConfigurationInternal(
                        loadConfiguration.placementId,
                        null,
                        null,
                        null,
                        loadConfiguration.extras.toMap(),
                        null,
                    )
                    // Each load call gets its own random object id.
                    val objectId = UUID.randomUUID()

                    val opts = UnityAdsLoadOptions().apply {
                        this.objectId = objectId.toString()
                        this.loadConfiguration = loadConfigurationInternal
                    }

                    UnityAdsImplementation.getInstance().load(loadConfiguration.placementId, opts, object :
                        InternalLoadListener {
                        override fun onAdLoadFail(error: UnityAdsError) {
                            listener.onAdLoaded(null, error)
                        }

                        // SafeCallbackInvoke is resolved only on success and is handed to the new
                        // ad, which uses it when delivering expiry callbacks.
                        override fun onAdLoaded(adObject: AdObject) {
                            val safeCallbackInvoke = ServiceProvider.serviceRegistry.resolveService(
                                ServiceKey(SafeCallbackInvoke::class)
                            ) as SafeCallbackInvoke
                            listener.onAdLoaded(RewardedOffersAd(adObject, safeCallbackInvoke), null)
                        }
                    })
                } catch (ex: Throwable) {
                    // Any throwable raised while building options or starting the load becomes a
                    // load failure with a null ad.
                    Headers.wrapCustomerListener { listener.onAdLoaded(null, unexpectedLoadError(ex)) }
                }
            }
        }
    }
}
