/*
 * ServiceProvider holds one process-wide ServiceRegistry that maps each ServiceKey to an instance
 * made on first request. create wires dependencies by nested lookups, so asking for
 * SendDiagnosticEvent first creates or reuses GetDiagnosticEventRequest and
 * AndroidDiagnosticEventRepository. The work jobs and other callers resolve the same instances
 * through resolveService.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidCurrentActivityDataSource
import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.AndroidSessionRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidMissingContextInitFailure
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SafeCallbackInvoke
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest
import com.unity3d.ads.core.log.UnityLogger
import com.unity3d.services.ads.UnityAdsImplementation
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object ServiceProvider {
    /**
     * Created when ServiceProvider is first accessed, and shared by the whole process.
     */
    val serviceRegistry = ServiceRegistry()
}

/** The SDK's services: each is created on first use and then the one instance under its key. */
class ServiceRegistry {
    /**
     * A plain HashMap; all reads and writes happen inside resolveService, which is synchronized.
     */
    private val services = HashMap<ServiceKey, Any>()

    /**
     * The lock is reentrant, so create can resolve dependencies through get while it is held; two
     * threads asking for the same key receive one instance. If create throws, nothing is stored
     * under the key.
     */
    @Synchronized
    fun resolveService(key: ServiceKey): Any = services[key] ?: create(key).also { services[key] = it }

    /**
     * Takes the name and class separately, for named keys such as load_scope and show_scope.
     */
    fun getService(named: String, instanceClass: KClass<*>): Any = resolveService(ServiceKey(named, instanceClass))

    /**
     * Reified, so each call site's expected type picks the unnamed key; the cast fails if the
     * instance under that key is of another type.
     */
    private inline fun <reified T : Any> get(): T = resolveService(ServiceKey(T::class)) as T

    /**
     * Matching works because ServiceKey is a data class: a new key equals a branch key when name
     * and class match. The two named scopes share one branch but each key stores its own scope.
     */
    private fun create(key: ServiceKey): Any = when (key) {
        ServiceKey("load_scope", CoroutineScope::class), ServiceKey("show_scope", CoroutineScope::class) ->
            CoroutineScope(SupervisorJob() + Dispatchers.Default)
        // Asked for by the interface type and answered with the Android implementation.
        ServiceKey(SessionRepository::class) -> AndroidSessionRepository()
        ServiceKey(AndroidCurrentActivityDataSource::class) -> AndroidCurrentActivityDataSource()
        ServiceKey(AndroidLifecycleDataSource::class) -> AndroidLifecycleDataSource()
        ServiceKey(AndroidDiagnosticEventRepository::class) -> AndroidDiagnosticEventRepository()
        ServiceKey(OperativeEventRepository::class) -> OperativeEventRepository()
        ServiceKey(GetDiagnosticEventRequest::class) -> GetDiagnosticEventRequest()
        // Each get resolves by the type of the constructor parameter it fills: first
        // GetDiagnosticEventRequest, then the repository.
        ServiceKey(SendDiagnosticEvent::class) -> SendDiagnosticEvent(get(), get())
        ServiceKey(UnityLogger::class) -> UnityLogger()
        ServiceKey(SafeCallbackInvoke::class) -> SafeCallbackInvoke(get())
        // Uses the process-wide UnityAdsImplementation rather than a registry entry, so the use
        // case sees the same loadedAds that load fills.
        ServiceKey(LegacyShowUseCase::class) -> LegacyShowUseCase(UnityAdsImplementation.getInstance())
        // All three dependencies are resolved by parameter type; a type without a branch here
        // reaches the else branch and throws.
        ServiceKey(AndroidMissingContextInitFailure::class) -> AndroidMissingContextInitFailure(get(), get(), get())
        else -> throw IllegalArgumentException("No service registered under $key")
    }
}
