// Stand-in for the okio helper that the shrinker merged the UUID conversion into: reads 16 bytes
// as a UUID, most significant half first.
package okio;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.UUID;

public final class Okio {
    public static UUID toUUID(ByteString bytes) {
        ByteBuffer buffer = bytes.asReadOnlyByteBuffer();
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
