// Stand-in for an ads-service timing recorder: the last time recorded for each label.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzear {
    public final Map<String, Long> zza = new LinkedHashMap<>();

    public synchronized void zzf(long timeMillis, String label) {
        zza.put(label, timeMillis);
    }
}
