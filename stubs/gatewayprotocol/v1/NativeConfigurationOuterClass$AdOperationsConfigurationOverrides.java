// Stand-in for the ad server protocol's generated per-mediation ad operations overrides
// (gatewayprotocol.v1). A null field is an unset proto field.
package gatewayprotocol.v1;

public final class NativeConfigurationOuterClass$AdOperationsConfigurationOverrides {
    public Integer getTokenTimeoutMs;

    public boolean hasGetTokenTimeoutMs() {
        return getTokenTimeoutMs != null;
    }

    public int getGetTokenTimeoutMs() {
        return getTokenTimeoutMs == null ? 0 : getTokenTimeoutMs;
    }
}
