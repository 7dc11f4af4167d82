// Stand-in for an ads-service ping tracker the sender is handed.
package com.google.android.gms.internal.ads;

public final class zzfrt {
}
