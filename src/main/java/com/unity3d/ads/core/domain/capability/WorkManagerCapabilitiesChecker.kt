/*
 * Builds the WorkManager-related capability list from two class-presence checks and a
 * package-manager lookup of the startup provider under the app's own package name. Each found item
 * adds its capability, always in this fixed order.
 */
package com.unity3d.ads.core.domain.capability

import android.content.ComponentName
import com.unity3d.services.core.properties.ApplicationContextProvider
import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import okhttp3.Headers

class WorkManagerCapabilitiesChecker(
    val contextProvider: ApplicationContextProvider,
) : CapabilitiesChecker {

    val isClassPresent: (String) -> Boolean =
        Headers.Companion::isClassResolvable

    override fun invoke(): List<Capability> = buildList {
        if (isClassPresent("androidx.work.WorkManager")) {
            add(Capability.CAPABILITY_WORK_MANAGER)
        }
        if (isClassPresent("androidx.work.impl.WorkDatabase_Impl")) {
            add(Capability.CAPABILITY_WORK_MANAGER_DATABASE_IMPL)
        }
        // The startup provider counts as present when the package manager can resolve it
        val context = contextProvider.getApplicationContext()
        // A null context yields false. So does any exception from getProviderInfo, such as the
        // component not being declared, since runCatching turns it into a failed result instead of
        // aborting the whole check.
        val hasStartupProvider = context?.let {
            runCatching {
                it.packageManager.getProviderInfo(
                    ComponentName(it.packageName, "androidx.startup.InitializationProvider"),
                    0
                )
            }.isSuccess
        } ?: false
        if (hasStartupProvider) {
            add(Capability.CAPABILITY_ANDROIDX_STARTUP_PROVIDER)
        }
    }
}
