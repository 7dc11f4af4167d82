// Stand-in for an ads-service ping reporter; zza is its store.
package com.google.android.gms.internal.ads;

public final class zzftp {
    public final zzelr zza;

    public zzftp(zzelr store) {
        this.zza = store;
    }
}
