// Stand-in for the ad server protocol's generated header bidding token message
// (gatewayprotocol.v1): holds the token's serialized bytes.
package gatewayprotocol.v1;

import com.google.protobuf.ByteString;

public final class HeaderBiddingTokenOuterClass$HeaderBiddingToken {
    private final ByteString bytes;

    public HeaderBiddingTokenOuterClass$HeaderBiddingToken(ByteString bytes) {
        this.bytes = bytes;
    }

    public ByteString toByteString() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HeaderBiddingTokenOuterClass$HeaderBiddingToken
                && bytes.equals(((HeaderBiddingTokenOuterClass$HeaderBiddingToken) o).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }
}
