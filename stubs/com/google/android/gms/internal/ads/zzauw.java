// Stand-in for an ads-service ping report: the ad id, code, URL and time.
package com.google.android.gms.internal.ads;

public final class zzauw {
    public final String zza;
    public final int zzb;
    public final String zzc;
    public final long zzd;

    public zzauw(String adId, int code, String url, long timeMillis) {
        this.zza = adId;
        this.zzb = code;
        this.zzc = url;
        this.zzd = timeMillis;
    }
}
