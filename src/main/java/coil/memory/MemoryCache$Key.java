package coil.memory;

import java.util.Map;
import java.util.Objects;

/**
 * The key a cached bitmap is stored under: a key string and its extras, equal when both are
 * equal.
 */
public final class MemoryCache$Key {
    public final String key;
    public final Map<String, String> extras;

    public MemoryCache$Key(String key, Map<String, String> extras) {
        this.key = key;
        this.extras = extras;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MemoryCache$Key && key.equals(((MemoryCache$Key) other).key)
                && extras.equals(((MemoryCache$Key) other).extras);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, extras);
    }
}
