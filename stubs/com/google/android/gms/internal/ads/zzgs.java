// Stand-in for an ads-service holder; zzd is the timing recorder.
package com.google.android.gms.internal.ads;

public final class zzgs {
    public final Object zzd;

    public zzgs(Object recorder) {
        this.zzd = recorder;
    }
}
