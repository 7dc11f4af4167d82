// Stand-in for shrinker outlines that log a failure or a message and return.
package okhttp3.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Util$$ExternalSyntheticLambda1 {
    private static final Logger LOG = Logger.getLogger("okhttp3.internal.Util");

    public static void m(Throwable error) {
        LOG.log(Level.WARNING, String.valueOf(error.getMessage()), error);
    }

    public static void m$1(String message) {
        LOG.warning(message);
    }

    public static void m$2(String message) {
        LOG.info(message);
    }
}
