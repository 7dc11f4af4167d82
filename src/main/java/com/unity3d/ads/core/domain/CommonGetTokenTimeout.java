/*
 * Chooses the timeout for getting a token, together with where it came from. It reads the native
 * configuration from the session repository and works out the mediation provider from the passed
 * info or from the mediation repository. It then takes the first that applies: an AdMob override,
 * the base configured timeout, or a fixed default.
 */
package com.unity3d.ads.core.domain;

import com.unity3d.ads.MediationInfo;
import com.unity3d.ads.core.data.repository.AndroidMediationRepository;
import com.unity3d.ads.core.data.repository.SessionRepository;

import gatewayprotocol.v1.ClientInfoOuterClass$MediationProvider;
import gatewayprotocol.v1.NativeConfigurationOuterClass$AdOperationsConfigurationOverrides;
import gatewayprotocol.v1.NativeConfigurationOuterClass$NativeConfiguration;

public final class CommonGetTokenTimeout {
    public final AndroidMediationRepository mediationRepository;
    public final SessionRepository sessionRepository;
    public final CommonMediationProviderParser mediationProviderParser;

    public CommonGetTokenTimeout(SessionRepository sessionRepository, 
                               AndroidMediationRepository mediationRepository, 
                               CommonMediationProviderParser mediationProviderParser) {
        this.sessionRepository = sessionRepository;
        this.mediationRepository = mediationRepository;
        this.mediationProviderParser = mediationProviderParser;
    }

    /**
     * Examples: an override of 1500 with provider AdMob gives (1500, OVERRIDE). The same override
     * with another provider and a base of 2000 gives (2000, BASE). Another provider with a base of
     * 0 gives (750, DEFAULT).
     */
    public final TokenTimeout invoke(MediationInfo mediationInfo) {
        int timeoutMs;
        NativeConfigurationOuterClass$NativeConfiguration 
            nativeConfig = this.sessionRepository.getNativeConfiguration();
        NativeConfigurationOuterClass$AdOperationsConfigurationOverrides 
            adOperations = nativeConfig.getMediationOverrides().getAdmob().getAdOperations();
        int baseTimeout = nativeConfig.getAdOperations().getGetTokenTimeoutMs();

        ClientInfoOuterClass$MediationProvider provider;
        // The passed info takes precedence; the mediation repository is consulted only when the
        // info is null.
        if (mediationInfo != null) {
            String name = mediationInfo.getName();
            // The getClass call fails with a NullPointerException if the parser is null; the parse
            // itself is a static call.
            this.mediationProviderParser.getClass();
            provider = CommonMediationProviderParser.invoke(name);
        } else {
            AndroidMediationRepository repo = this.mediationRepository;
            if (repo == null) {
                // Throwing null raises a NullPointerException, so a missing repository with no
                // mediation info fails the call.
                throw null;
            }
            CommonMediationProviderParser parser = repo.mediationProviderParser;
            String name = repo.getName();
            parser.getClass();
            provider = CommonMediationProviderParser.invoke(name);
        }

        boolean useOverrideTimeout = false;
        if (adOperations != null && adOperations.hasGetTokenTimeoutMs()) {
            int override = adOperations.getGetTokenTimeoutMs();
            // A zero or negative override counts as absent and falls through to the base timeout.
            if (override > 0) {
                ClientInfoOuterClass$MediationProvider admobProvider = ClientInfoOuterClass$MediationProvider.MEDIATION_PROVIDER_ADMOB;
                if (provider == admobProvider) {
                    useOverrideTimeout = true;
                }
            }
        }

        if (useOverrideTimeout) {
            timeoutMs = adOperations.getGetTokenTimeoutMs();
            return new TokenTimeout(timeoutMs, TokenTimeoutSource.OVERRIDE);
        }

        // A base that is zero or negative means not configured, so the fixed default is used.
        if (baseTimeout > 0) {
            return new TokenTimeout(baseTimeout, TokenTimeoutSource.BASE);
        }

        return new TokenTimeout(750, TokenTimeoutSource.DEFAULT);
    }
}
