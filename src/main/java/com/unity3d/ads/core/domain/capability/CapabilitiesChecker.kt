/* One source of quick capabilities: each call returns the capabilities it finds. */
package com.unity3d.ads.core.domain.capability

import gatewayprotocol.v1.InitializationRequestOuterClass.QuickCapabilities.Android.Capability

interface CapabilitiesChecker {
    operator fun invoke(): List<Capability>
}
