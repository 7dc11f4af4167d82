// Stand-in for an ads-service ping sender: keeps each URL with its ping kind instead of sending.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class zzftx {
    public final List<String> zza = new ArrayList<>();

    public synchronized void zzb(String url, int pingKind, zzfrt tracker, Object extras) {
        zza.add(pingKind + " " + url);
    }
}
