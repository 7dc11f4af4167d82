// Stand-in for an ads-service protocol message builder: zzbm builds the message.
package com.google.android.gms.internal.ads;

public interface zzigw {
    Object zzbm();
}
