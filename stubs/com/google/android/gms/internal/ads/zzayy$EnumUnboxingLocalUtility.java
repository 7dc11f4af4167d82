// Stand-in for a shrinker enum helper: the label of a timing event code.
package com.google.android.gms.internal.ads;

public final class zzayy$EnumUnboxingLocalUtility {
    public static String getZzan(int code) {
        return "event_" + code;
    }
}
