// Stand-in for a shrinker-merged holder of a scratch byte buffer in children.
package okhttp3.internal.http2;

public final class Huffman$Node {
    public final byte[] children;

    public Huffman$Node(int size) {
        children = new byte[size];
    }
}
