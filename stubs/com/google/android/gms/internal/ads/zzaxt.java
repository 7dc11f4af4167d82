// Stand-in for an ads-service built message; zzaN gives its bytes.
package com.google.android.gms.internal.ads;

public final class zzaxt {
    private final byte[] bytes;

    zzaxt(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] zzaN() {
        return bytes;
    }
}
