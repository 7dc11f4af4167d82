// Stand-in for the ads-service log utility; reading $r8$clinit only makes sure it is loaded.
package com.google.android.gms.ads.internal.util;

public final class zze {
    public static int $r8$clinit;
}
