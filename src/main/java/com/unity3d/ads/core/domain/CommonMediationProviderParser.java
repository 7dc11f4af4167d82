package com.unity3d.ads.core.domain;

import gatewayprotocol.v1.ClientInfoOuterClass$MediationProvider;

import java.util.Locale;

/** Maps a mediation network name to its provider; an unknown name is CUSTOM, none is UNSPECIFIED. */
public final class CommonMediationProviderParser {
    public static ClientInfoOuterClass$MediationProvider invoke(String name) {
        if (name == null || name.isEmpty()) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_UNSPECIFIED;
        }
        if (name.toLowerCase(Locale.ROOT).contains("admob")) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_ADMOB;
        }
        return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_CUSTOM;
    }
}
