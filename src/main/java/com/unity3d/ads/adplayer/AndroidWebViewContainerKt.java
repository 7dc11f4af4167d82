/*
 * Turns a list of corner radii into key/value pairs for the four corners. Radii are matched to
 * corners by position, in the fixed order top-left, top-right, bottom-left, bottom-right.
 */
package com.unity3d.ads.adplayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class AndroidWebViewContainerKt {
    /**
     * This order decides which radius goes with which corner, so reordering it changes the output.
     */
    public static final List CORNERS = CollectionsKt.listOf(new String[]{"top-left", "top-right",
            "bottom-left", "bottom-right"});

    // Pairs each corner name with its radius, stopping at the end of the shorter list
    public static final ArrayList cornerRadii(ArrayList cornerRadii) {
        Iterable corners = CORNERS;
        Iterator cornerIterator = corners.iterator();
        Iterator radiusIterator = cornerRadii.iterator();
        // The capacity is the smaller of the two sizes; for a collection, collectionSizeOrDefault
        // returns its size, and 10 is used otherwise.
        ArrayList result = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(corners, 10),
                CollectionsKt.collectionSizeOrDefault(cornerRadii, 10)));
        while (cornerIterator.hasNext() && radiusIterator.hasNext()) {
            String corner = (String) cornerIterator.next();
            // Each radius goes through Number.intValue, so 4.7 becomes 4, and a null entry throws.
            // For input [4, 8], the output is [(corner-radius-top-left, 4),
            // (corner-radius-top-right, 8)].
            int radius = ((Number) radiusIterator.next()).intValue();
            String key = "corner-radius-" + corner;
            result.add(new Pair(key, Integer.valueOf(radius)));
        }
        return result;
    }
}
