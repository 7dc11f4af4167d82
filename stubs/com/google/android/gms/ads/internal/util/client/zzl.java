// Stand-in for an ads-service JSON helper: writes a map of headers.
package com.google.android.gms.ads.internal.util.client;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.Map;

public final class zzl {
    /** Writes the map as a "headers" object of name and text value. */
    public static void zzp(JsonWriter writer, Map<?, ?> headers) throws IOException {
        writer.name("headers").beginObject();
        for (Map.Entry<?, ?> entry : headers.entrySet()) {
            writer.name(String.valueOf(entry.getKey())).value(String.valueOf(entry.getValue()));
        }
        writer.endObject();
    }
}
