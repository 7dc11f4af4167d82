// Stand-in for the ads-service logger and exception reporter.
package com.google.android.gms.ads.internal.util.client;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class zzo {
    /** The failures reported to this reporter, each as "label: exception". */
    public final List<String> zza = new ArrayList<>();

    public static void zzg(String message, Throwable error) {
        Logger.getLogger("Ads").log(Level.WARNING, message, error);
    }

    public synchronized void zzh(String label, Throwable error) {
        zza.add(label + ": " + error);
    }
}
