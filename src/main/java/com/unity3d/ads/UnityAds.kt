package com.unity3d.ads

import android.app.Application
import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidCurrentActivityDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidMissingContextInitFailure
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider
import com.unity3d.services.core.properties.ClientProperties

/** The SDK's entry point. */
object UnityAds {
    enum class UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    enum class UnityAdsShowError { NOT_READY, ALREADY_SHOWING, TIMEOUT, EXPIRED }

    /**
     * Starts the SDK: keeps the application context and the game id, and follows the app's
     * activities. Without a context it reports the failure as a diagnostic event and stops.
     */
    @JvmStatic
    fun initialize(context: Context?, gameId: String) {
        val registry = ServiceProvider.serviceRegistry
        if (context == null) {
            (registry.resolveService(ServiceKey(AndroidMissingContextInitFailure::class)) as AndroidMissingContextInitFailure)
                .reportFailure(false)
            return
        }
        val application = context.applicationContext as Application
        ClientProperties.setApplicationContext(application)
        (registry.resolveService(ServiceKey(SessionRepository::class)) as SessionRepository).gameId = gameId
        application.registerActivityLifecycleCallbacks(
            registry.resolveService(ServiceKey(AndroidCurrentActivityDataSource::class)) as AndroidCurrentActivityDataSource
        )
    }
}
