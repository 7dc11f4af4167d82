// Stand-in for an ads-service URL pinger's parts: config, ad, sender, reporter and tracker.
package com.google.android.gms.internal.ads;

public final class zzfmw {
    public final zzflq zza;
    public final zzflq zzb;
    public final zzftx zzc;
    public final zzftp zzd;
    public final zzfrt zze;

    public zzfmw(zzflq config, zzflq ad, zzftx sender, zzftp reporter, zzfrt tracker) {
        this.zza = config;
        this.zzb = ad;
        this.zzc = sender;
        this.zzd = reporter;
        this.zze = tracker;
    }
}
