// Stand-in for the native side of the coherence library: keeps each posted platform event, in
// order, under its handle.
package com.unity3d.coherence;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoherenceBridge {
    public static final Map<Long, List<Object[]>> events = new ConcurrentHashMap<>();

    public static void postPlatformEvent(long handle, int eventType, int flags, String data) {
        List<Object[]> list = events.computeIfAbsent(handle, h -> new ArrayList<>());
        synchronized (list) {
            list.add(new Object[]{eventType, flags, data});
        }
    }
}
