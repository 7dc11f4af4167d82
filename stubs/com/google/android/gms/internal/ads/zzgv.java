// Stand-in for an ads-service shingle hasher: polynomial hashes of word windows modulo 1073807359
// with base 16785407, each word counting as (its hash + 2147483647) reduced by the modulus, the
// arithmetic that computeHashes rolls from one window to the next.
package com.google.android.gms.internal.ads;

import java.util.Arrays;
import java.util.PriorityQueue;

public final class zzgv {
    private static final long MODULUS = 1073807359L;

    /** The hash of the first count words. */
    public static long zze(String[] words, int count) {
        long hash = 0;
        for (int i = 0; i < count; i++) {
            hash = (hash * 16785407L % MODULUS + (zzhox.zza(words[i]) + 2147483647L) % MODULUS) % MODULUS;
        }
        return hash;
    }

    /** base to the power exponent, modulo the modulus. */
    public static long zzd(int exponent, long base) {
        long power = 1;
        for (int i = 0; i < exponent; i++) {
            power = power * base % MODULUS;
        }
        return power;
    }

    /** The count words from start, joined by spaces. */
    public static String zzc(String[] words, int start, int count) {
        return String.join(" ", Arrays.copyOfRange(words, start, start + count));
    }

    /** Queues the hash once, then drops the queue's head while more than limit are queued. */
    public static void zzb(int limit, long hash, String shingle, int words, PriorityQueue<zzbgz> queue) {
        zzbgz entry = new zzbgz(hash);
        if (!queue.contains(entry)) {
            queue.add(entry);
            while (queue.size() > limit) {
                queue.poll();
            }
        }
    }
}
