// Stand-in for an ads-service extractor input: peeks over a byte array, each peek continuing
// where the last one ended.
package com.google.android.gms.internal.ads;

import java.io.EOFException;
import java.io.IOException;

public final class zzagf {
    private final byte[] data;
    private int peekPosition;

    public zzagf(byte[] data) {
        this.data = data;
    }

    /** Copies the next length bytes; past the end it throws. */
    public boolean zzh(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException {
        if (peekPosition + length > data.length) {
            throw new EOFException();
        }
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }
}
