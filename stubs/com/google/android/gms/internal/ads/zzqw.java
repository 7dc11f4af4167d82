// Stand-in for a shrinker-merged comparator: orders queued hashes largest first, so a bounded
// queue drops the largest and keeps the smallest.
package com.google.android.gms.internal.ads;

import java.util.Comparator;

public final class zzqw implements Comparator<zzbgz> {
    /** The kind picks the merged comparator; only the hash order is kept. */
    public zzqw(int kind) {
    }

    @Override
    public int compare(zzbgz a, zzbgz b) {
        return Long.compare(b.zzb, a.zzb);
    }
}
