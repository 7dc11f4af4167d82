// Stand-in for a shrinker-merged task: writes a report to a store.
package com.google.android.gms.internal.ads;

public final class zzgl implements Runnable {
    private final zzelr store;
    private final zzauw report;

    /** The kind picks the merged task; only the store write (any kind) is kept. */
    public zzgl(int kind, Object store, Object report) {
        this.store = (zzelr) store;
        this.report = (zzauw) report;
    }

    @Override
    public void run() {
        synchronized (store) {
            store.zzb.add(report);
        }
    }
}
