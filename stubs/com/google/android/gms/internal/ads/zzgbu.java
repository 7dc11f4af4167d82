// Stand-in for an ads-service event logger: keeps the events logged to it.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class zzgbu {
    public final List<zzaid> zza = new ArrayList<>();
}
