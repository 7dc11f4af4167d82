// Stand-in for an ads-service log event: a payload and event code; zza logs it.
package com.google.android.gms.internal.ads;

public final class zzaid {
    public final zzgbu zzb;
    public final byte[] zzc;
    public int zzd;

    public zzaid(zzgbu logger, byte[] payload) {
        this.zzb = logger;
        this.zzc = payload;
    }

    public void zza() {
        synchronized (zzb) {
            zzb.zza.add(this);
        }
    }
}
