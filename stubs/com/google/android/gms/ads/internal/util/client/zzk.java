// Stand-in for an ads-service interface: something that writes itself as JSON.
package com.google.android.gms.ads.internal.util.client;

import android.util.JsonWriter;

import java.io.IOException;

public interface zzk {
    void zza(JsonWriter writer) throws IOException;
}
