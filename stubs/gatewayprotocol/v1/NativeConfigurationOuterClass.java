// Stand-in for the ad server protocol's generated native configuration parts (gatewayprotocol.v1),
// each settable through its public fields.
package gatewayprotocol.v1;

/**
 * Every part is a plain class whose public fields can be changed at any time, whereas generated
 * protobuf messages are immutable and are made through builders.
 */
public final class NativeConfigurationOuterClass {
    public static final class RequestPolicy {
        public RequestRetryPolicy retryPolicy = new RequestRetryPolicy();
        public RequestTimeoutPolicy timeoutPolicy = new RequestTimeoutPolicy();

        public RequestRetryPolicy getRetryPolicy() { return retryPolicy; }
        public RequestTimeoutPolicy getTimeoutPolicy() { return timeoutPolicy; }
    }

    public static final class RequestRetryPolicy {
        public int maxDuration, retryMaxInterval, retryWaitBase;
        public float retryJitterPct, retryScalingFactor;
        public boolean shouldStoreLocally;

        public int getMaxDuration() { return maxDuration; }
        public int getRetryMaxInterval() { return retryMaxInterval; }
        public int getRetryWaitBase() { return retryWaitBase; }
        public float getRetryJitterPct() { return retryJitterPct; }
        public float getRetryScalingFactor() { return retryScalingFactor; }
        public boolean getShouldStoreLocally() { return shouldStoreLocally; }
    }

    public static final class RequestTimeoutPolicy {
        public int connectTimeoutMs, readTimeoutMs, writeTimeoutMs, overallTimeoutMs;

        public int getConnectTimeoutMs() { return connectTimeoutMs; }
        public int getReadTimeoutMs() { return readTimeoutMs; }
        public int getWriteTimeoutMs() { return writeTimeoutMs; }
        public int getOverallTimeoutMs() { return overallTimeoutMs; }
    }

    public static final class AdOperationsConfiguration {
        public int getTokenTimeoutMs;
        public long showTimeoutMs;

        public int getGetTokenTimeoutMs() { return getTokenTimeoutMs; }
        public long getShowTimeoutMs() { return showTimeoutMs; }
    }

    public static final class MediationOverrides {
        public MediationOverride admob = new MediationOverride();

        public MediationOverride getAdmob() { return admob; }
    }

    public static final class MediationOverride {
        public NativeConfigurationOuterClass$AdOperationsConfigurationOverrides adOperations =
                new NativeConfigurationOuterClass$AdOperationsConfigurationOverrides();

        public NativeConfigurationOuterClass$AdOperationsConfigurationOverrides getAdOperations() { return adOperations; }
    }

    public static final class FeatureFlags {
        public boolean recoverTerminatedWebviews, enableWorkmanagerFallback;

        public boolean getRecoverTerminatedWebviews() { return recoverTerminatedWebviews; }
        public boolean getEnableWorkmanagerFallback() { return enableWorkmanagerFallback; }
    }
}
