// Stand-in for an ads-service hash encoder: a value as its low bytes, most significant first.
package com.google.android.gms.internal.ads;

public final class zzbgy {
    private final int size;

    public zzbgy(int size) {
        this.size = size;
    }

    public byte[] zza(long value) {
        byte[] bytes = new byte[size];
        for (int i = size - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
