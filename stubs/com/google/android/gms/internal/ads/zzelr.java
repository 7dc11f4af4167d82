// Stand-in for an ads-service report store: runs each write task at once; zzb holds the reports.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class zzelr {
    public final List<zzauw> zzb = new ArrayList<>();

    public void zza(Runnable task) {
        task.run();
    }
}
