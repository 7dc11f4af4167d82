/*
 * Keeps the game id in a volatile field, so a value set on one thread is seen on others, and one
 * native configuration made with the repository and never replaced; the interface's default
 * feature flags are read from it.
 */
package com.unity3d.ads.core.data.repository;

import gatewayprotocol.v1.NativeConfigurationOuterClass$NativeConfiguration;

public final class AndroidSessionRepository implements SessionRepository {
    private volatile String gameId;
    private final NativeConfigurationOuterClass$NativeConfiguration nativeConfiguration =
            new NativeConfigurationOuterClass$NativeConfiguration();

    @Override
    public String getGameId() {
        return gameId;
    }

    @Override
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public NativeConfigurationOuterClass$NativeConfiguration getNativeConfiguration() {
        return nativeConfiguration;
    }
}
