// Stand-in for an ads-service marker interface of variable-length integer readers.
package com.google.android.gms.internal.ads;

public interface zzahv {
}
