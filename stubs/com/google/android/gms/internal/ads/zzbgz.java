// Stand-in for an ads-service queued hash, equal to another with the same hash.
package com.google.android.gms.internal.ads;

public final class zzbgz {
    public final long zzb;

    public zzbgz(long hash) {
        this.zzb = hash;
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
