/*
 * Decides, once per instance, whether WorkManager is unusable in the host app, and sends one
 * diagnostic event naming the reason. isEnabled checks the feature flag and the application
 * context, then asks detectedFailure, which runs the probe at most once under a lock and caches
 * the result. The probe checks for stripped constructors first, then the startup provider
 * metadata, a Configuration.Provider application, and finally a direct getInstance call. Reporting
 * uses its own atomic flag, separate from the cached check.
 */
package com.unity3d.ads.core.domain.work

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.work.Configuration
import androidx.work.OverwritingInputMerger
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.properties.ApplicationContextProvider
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Detects whether WorkManager is unusable in the host app (stripped constructors, missing
 * initializer) and reports the detected failure once as a diagnostic event.
 */
class WorkManagerFallback(
    private val contextProvider: ApplicationContextProvider,
    private val sessionRepository: SessionRepository,
    private val sendDiagnosticEvent: SendDiagnosticEvent,
) {
    /**
     * This flag is written last inside the lock, after detectedFailure, so an unlocked reader that
     * sees true also sees the cached result.
     */
    @Volatile private var failureChecked = false
    private var detectedFailure: Pair<String, String?>? = null
    /**
     * Any exception from getInstance counts as unusable.
     */
    private val canGetWorkManager: (Context) -> Boolean = { context ->
        runCatching { WorkManager.getInstance(context) }.isSuccess
    }
    private val failureCheckLock = Any()
    private val reported = AtomicBoolean(false)

    /**
     * Returns `true` when the fallback feature flag is enabled and a WorkManager configuration
     * failure was detected. The detected failure is reported at most once.
     */
    fun isEnabled(): Boolean {
        val context = contextProvider.applicationContext
        val failure =
            if (sessionRepository.featureFlags.enableWorkmanagerFallback && context != null) {
                detectedFailure(context)
            } else {
                null
            }
        // Every call that finds a failure calls report, but report sends only the first.
        failure?.let { report(it.first, it.second) }
        return failure != null
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a result exists, and the inner
     * check stops a second probe. A null result, meaning no failure, is cached too.
     */
    private fun detectedFailure(context: Context): Pair<String, String?>? {
        if (failureChecked) return detectedFailure

        synchronized(failureCheckLock) {
            if (!failureChecked) {
                detectedFailure =
                    try {
                        findConfigurationFailure(context)
                    } catch (e: LinkageError) {
                        FALLBACK_REASON_WORKMANAGER_MISSING to describe(e)
                    }

                failureChecked = true
            }

            return detectedFailure
        }
    }

    private fun findConfigurationFailure(context: Context): Pair<String, String?>? {
        val strippedConstructor = findStrippedConstructor()
        if (strippedConstructor != null) {
            return FALLBACK_REASON_CONSTRUCTOR_STRIPPED to strippedConstructor
        }

        val initializerMetadata = initializerMetadata(context)
        val metadata = initializerMetadata.getOrNull()
        val factory = metadata?.getString(INITIALIZER_METADATA_KEY)
        // Any of these three checks passing means WorkManager can start, so no failure is
        // returned.
        if (factory == ANDROIDX_STARTUP_FACTORY) return null
        if (context.applicationContext is Configuration.Provider) return null
        if (canGetWorkManager(context)) return null

        val debug =
            when {
                // A NameNotFoundException gives provider_missing, and any other lookup failure
                // gives a null debug. Otherwise, metadata keys whose value is androidx.startup are
                // listed sorted. For example, keys B and A give initializer_removed:A,B.
                initializerMetadata.isFailure ->
                    (initializerMetadata.exceptionOrNull() as? PackageManager.NameNotFoundException)?.let {
                        "provider_missing"
                    }
                factory != null -> "initializer_value:$factory"
                metadata != null -> metadata.keySet()
                    .filter { key -> metadata.getString(key) == ANDROIDX_STARTUP_FACTORY }
                    .sorted()
                    .takeIf { it.isNotEmpty() }?.let {
                        "initializer_removed:${it.joinToString(",")}"
                    } ?: "initializer_removed"
                else -> "initializer_removed"
            }

        return FALLBACK_REASON_INITIALIZER_MISSING to debug
    }

    /**
     * Wrapping the lookup in a Result lets the caller tell a missing provider (a failure) from a
     * provider with no metadata (a success holding null).
     */
    private fun initializerMetadata(context: Context) =
        runCatching {
            context.packageManager
                .getProviderInfo(
                    ComponentName(context.packageName, INITIALIZER_PROVIDER_NAME),
                    PackageManager.GET_META_DATA,
                ).metaData
        }

    /**
     * Returns the name of the first class whose expected constructor cannot be found,
     * or `null` if all of them are present.
     */
    private fun findStrippedConstructor(): String? =
        listOf(
            OverwritingInputMerger::class.java to emptyArray<Class<*>>(),
            OperativeEventJob::class.java to arrayOf<Class<*>>(Context::class.java, WorkerParameters::class.java),
            DiagnosticEventJob::class.java to arrayOf<Class<*>>(Context::class.java, WorkerParameters::class.java),
        ).firstNotNullOfOrNull { (clazz, parameterTypes) ->
            runCatching { clazz.getDeclaredConstructor(*parameterTypes) }
                .map { null }
                .getOrElse { clazz.name }
        }

    private fun report(
        reason: String,
        reasonDebug: String?,
    ) {
        // compareAndSet lets exactly one caller win under concurrent calls.
        if (!reported.compareAndSet(false, true)) return
        sendDiagnosticEvent(
            NATIVE_WORKMANAGER_FALLBACK_EVENT,
            null,
            buildMap {
                put("reason", reason)
                reasonDebug?.let { put("reason_debug", it) }
                // game_id is always sent, and is empty when the session has none.
                put("game_id", sessionRepository.gameId.orEmpty())
            },
        )
    }

    companion object {
        private const val INITIALIZER_PROVIDER_NAME = "androidx.startup.InitializationProvider"
        private const val INITIALIZER_METADATA_KEY = "androidx.work.WorkManagerInitializer"
        private const val ANDROIDX_STARTUP_FACTORY = "androidx.startup"
        private const val FALLBACK_REASON_CONSTRUCTOR_STRIPPED = "constructor_stripped"
        private const val FALLBACK_REASON_INITIALIZER_MISSING = "initializer_missing"
        private const val FALLBACK_REASON_WORKMANAGER_MISSING = "workmanager_missing"
        private const val NATIVE_WORKMANAGER_FALLBACK_EVENT = "native_workmanager_fallback"

        /**
         * The class name and message are joined with ": ". If the message is null, only the class
         * name is returned.
         */
        private fun describe(e: Throwable): String =
            listOfNotNull(e.javaClass.name, e.message).joinToString(": ")
    }
}
