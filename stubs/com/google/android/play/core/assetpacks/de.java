// Stand-in for Play Core's asset-pack session manager: its file store and sessions by id.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public final class de {
    public final bh b;
    private final Map<Integer, db> sessions;

    public de(bh fileStore, Map<Integer, db> sessions) {
        this.b = fileStore;
        this.sessions = sessions;
    }

    public db q(int sessionId) {
        return sessions.get(sessionId);
    }
}
