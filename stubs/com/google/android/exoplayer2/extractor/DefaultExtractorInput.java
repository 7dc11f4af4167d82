// Stand-in for ExoPlayer's DefaultExtractorInput: peeks over a byte array, each peek continuing
// where the last one ended.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorInput {
    private final byte[] data;
    private int peekPosition;

    public DefaultExtractorInput(byte[] data) {
        this.data = data;
    }

    /** Copies the next length bytes. */
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        System.arraycopy(data, peekPosition, target, offset, length);
        peekPosition += length;
        return true;
    }
}
