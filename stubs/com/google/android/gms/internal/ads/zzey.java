// Stand-in for an ads-service byte buffer; zzf is its scratch array.
package com.google.android.gms.internal.ads;

public final class zzey {
    public final byte[] zzf;

    public zzey(int size) {
        zzf = new byte[size];
    }
}
