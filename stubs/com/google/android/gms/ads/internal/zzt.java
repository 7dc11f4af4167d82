// Stand-in for the ads service's holder of shared services: its exception reporter and clock.
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.util.client.zzo;

import java.time.Clock;

public final class zzt {
    public static final zzt zza = new zzt();
    public final zzo zzi = new zzo();
    public final Clock zzl = Clock.systemUTC();
}
