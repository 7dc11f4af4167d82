package com.unity3d.ads.core.domain;

import gatewayprotocol.v1.ClientInfoOuterClass$MediationProvider;

import java.util.Locale;

/** Maps a mediation network name to its provider; an unknown name is CUSTOM, none is UNSPECIFIED. */
public final class CommonMediationProviderParser {
    public static ClientInfoOuterClass$MediationProvider invoke(String name) {
        if (name == null || name.isEmpty()) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_UNSPECIFIED;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.contains("admob")) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_ADMOB;
        }
        if (lower.equals("max") || lower.contains("applovin")) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_MAX;
        }
        if (lower.contains("levelplay") || lower.contains("ironsource")) {
            return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_LEVELPLAY;
        }
        return ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_CUSTOM;
    }
}
