// Stand-in for an ads-service text helper: splits a line into words and hashes a word.
package com.google.android.gms.internal.ads;

public final class zzhox {
    /** Words split at whitespace, or also at punctuation unless keepPunctuation is set. */
    public static String[] zzb(String line, boolean keepPunctuation) {
        String trimmed = line.replaceAll(keepPunctuation ? "^\\s+" : "^[^\\p{L}\\p{N}]+", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split(keepPunctuation ? "\\s+" : "[^\\p{L}\\p{N}]+");
    }

    /** The word's 32-bit hash. */
    public static int zza(String word) {
        return word.hashCode();
    }
}
