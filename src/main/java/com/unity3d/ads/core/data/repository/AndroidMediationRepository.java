package com.unity3d.ads.core.data.repository;

import com.unity3d.ads.core.domain.CommonMediationProviderParser;

/** Holds the mediation network name that the app set, and the parser that maps it. */
public final class AndroidMediationRepository {
    public final CommonMediationProviderParser mediationProviderParser;
    private volatile String name;

    public AndroidMediationRepository(CommonMediationProviderParser mediationProviderParser) {
        this.mediationProviderParser = mediationProviderParser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
