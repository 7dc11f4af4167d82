// Stand-in for Play Core's asset-pack exception carrying a session id.
package com.google.android.play.core.assetpacks;

public final class ck extends RuntimeException {
    public final int a;

    public ck(String message, int sessionId) {
        super(message);
        this.a = sessionId;
    }
}
