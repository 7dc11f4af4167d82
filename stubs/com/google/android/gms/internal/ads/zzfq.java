// Stand-in for an ads-service utility: a four-character code to its text.
package com.google.android.gms.internal.ads;

public final class zzfq {
    /** The four bytes of the int, most significant first, as characters. */
    public static String zzA(int code) {
        return new String(new char[] {(char) ((code >> 24) & 255), (char) ((code >> 16) & 255),
                (char) ((code >> 8) & 255), (char) (code & 255)});
    }
}
