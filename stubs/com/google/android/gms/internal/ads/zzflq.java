// Stand-in for an ads-service ad configuration: zzai turns on reporting, zzax is the ping kind
// and zzb the ad's id.
package com.google.android.gms.internal.ads;

public final class zzflq {
    public final boolean zzai;
    public final int zzax;
    public final String zzb;

    public zzflq(boolean report, int pingKind, String id) {
        this.zzai = report;
        this.zzax = pingKind;
        this.zzb = id;
    }
}
