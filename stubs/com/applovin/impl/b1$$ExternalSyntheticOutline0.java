// Stand-in for a shrinker outline: the capacity of a builder that takes fixed text of the given
// lengths plus the given string.
package com.applovin.impl;

public final class b1$$ExternalSyntheticOutline0 {
    public static int m(int fixed, int more, String text) {
        return fixed + more + String.valueOf(text).length();
    }
}
