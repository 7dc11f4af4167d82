// Stand-in for an ads-service immutable int list: the first zzc values of an array.
package com.google.android.gms.internal.ads;

public final class zzhcn {
    public static final zzhcn zza = new zzhcn(new int[0], 0);
    private final int[] values;
    public final int zzc;

    public zzhcn(int[] values, int size) {
        this.values = values;
        this.zzc = size;
    }

    public int zzh(int index) {
        return values[index];
    }
}
