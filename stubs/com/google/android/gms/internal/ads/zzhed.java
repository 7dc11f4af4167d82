// Stand-in for an ads-service future callback: zza on failure, zzb on success.
package com.google.android.gms.internal.ads;

public interface zzhed {
    void zza(Throwable error);

    void zzb(Object result);
}
