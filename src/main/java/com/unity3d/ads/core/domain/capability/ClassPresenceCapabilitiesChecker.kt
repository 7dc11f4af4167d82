/*
 * Reports which optional libraries the app ships by checking, for each probe, whether its class
 * name resolves, and returns the capabilities whose classes were found.
 */
package com.unity3d.ads.core.domain.capability

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability
import okhttp3.Headers

class ClassPresenceCapabilitiesChecker : CapabilitiesChecker {
    companion object {
        /** Each entry pairs a [Capability] with a class FQN whose presence proves it. */
        val PROBES: List<Pair<Capability, String>> = listOf(
            Capability.CAPABILITY_CRONET to "org.chromium.net.CronetEngine",
            Capability.CAPABILITY_CRONET_FALLBACK_PROVIDER to "org.chromium.net.impl.JavaCronetProvider",
            Capability.CAPABILITY_OKHTTP3 to "okhttp3.OkHttpClient",
            Capability.CAPABILITY_PLAY_SERVICES_BASE to "com.google.android.gms.common.GoogleApiAvailability",
            Capability.CAPABILITY_OMID to "com.iab.omid.library.unity3d.Omid",
            Capability.CAPABILITY_INSTALL_REFERRER to "com.android.installreferrer.api.InstallReferrerClient",
            Capability.CAPABILITY_APP_SET_ID to "com.google.android.gms.appset.AppSet",
            Capability.CAPABILITY_FIREBASE_INSTALLATIONS to "com.google.firebase.installations.FirebaseInstallations",
            Capability.CAPABILITY_BILLING_CLIENT to "com.android.billingclient.api.BillingClient",
            Capability.CAPABILITY_AD_QUALITY to "com.ironsource.adqualitysdk.sdk.IronSourceAdQuality",
        )
    }

    /**
     * Kept as a function value so every probe goes through the same lookup; a class that does not
     * resolve just drops its capability from the result.
     */
    val isClassPresent: (String) -> Boolean =
        Headers.Companion::isClassResolvable

    /**
     * The result keeps PROBES order: if only the OkHttp and billing classes resolve, it is
     * [CAPABILITY_OKHTTP3, CAPABILITY_BILLING_CLIENT]. It is an empty list when nothing resolves.
     */
    override fun invoke(): List<Capability> =
        PROBES
            .filter { (_, fqn) -> isClassPresent(fqn) }
            .map { (cap, _) -> cap }
}
