// Stand-in for an asset-pack session state: the pack name, version and state code.
package com.google.android.gms.internal.ads;

public final class zzgsu {
    public final Object zza;
    public final long zzc;
    public final int zzf;

    public zzgsu(String packName, long version, int state) {
        this.zza = packName;
        this.zzc = version;
        this.zzf = state;
    }
}
