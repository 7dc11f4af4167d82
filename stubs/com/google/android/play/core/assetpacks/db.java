// Stand-in for Play Core's asset-pack session: its pack id and state.
package com.google.android.play.core.assetpacks;

import com.google.android.gms.internal.ads.zzgsu;

public final class db {
    public final int b;
    public final zzgsu c;

    public db(int packId, zzgsu state) {
        this.b = packId;
        this.c = state;
    }
}
