// Stand-in for an ads-service text helper: splits a line into words and hashes a word.
package com.google.android.gms.internal.ads;

public final class zzhox {
    /** The line's words: its runs of letters and digits. */
    public static String[] zzb(String line, boolean keepPunctuation) {
        String trimmed = line.replaceAll("^[^\\p{L}\\p{N}]+", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("[^\\p{L}\\p{N}]+");
    }

    /** The word's 32-bit hash. */
    public static int zza(String word) {
        return word.hashCode();
    }
}
