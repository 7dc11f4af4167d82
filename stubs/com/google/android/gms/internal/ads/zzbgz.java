// Stand-in for an ads-service queued hash: the hash, its shingle and the line's word count;
// equal when the hashes are.
package com.google.android.gms.internal.ads;

public final class zzbgz {
    public final String zza;
    public final long zzb;
    public final int zzc;

    public zzbgz(long hash, String shingle, int words) {
        this.zzb = hash;
        this.zza = shingle;
        this.zzc = words;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzbgz && ((zzbgz) other).zzb == zzb;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(zzb);
    }
}
