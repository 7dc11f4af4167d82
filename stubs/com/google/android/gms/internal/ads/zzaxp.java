// Stand-in for an ads-service message builder holding a payload.
package com.google.android.gms.internal.ads;

public final class zzaxp implements zzigw {
    private final byte[] payload;

    public zzaxp(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public Object zzbm() {
        return new zzaxt(payload);
    }
}
