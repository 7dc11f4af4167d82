package com.unity3d.ads.core.data.repository;

import gatewayprotocol.v1.NativeConfigurationOuterClass;
import gatewayprotocol.v1.NativeConfigurationOuterClass$NativeConfiguration;

/** What the session knows: its game id and the native configuration in force. */
public interface SessionRepository {
    String getGameId();

    void setGameId(String gameId);

    NativeConfigurationOuterClass$NativeConfiguration getNativeConfiguration();

    default NativeConfigurationOuterClass.FeatureFlags getFeatureFlags() {
        return getNativeConfiguration().getFeatureFlags();
    }
}
