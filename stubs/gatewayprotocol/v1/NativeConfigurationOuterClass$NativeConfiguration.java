// Stand-in for the ad server protocol's generated native configuration message
// (gatewayprotocol.v1): the sections the SDK reads, each settable through its public field.
package gatewayprotocol.v1;

import gatewayprotocol.v1.NativeConfigurationOuterClass.AdOperationsConfiguration;
import gatewayprotocol.v1.NativeConfigurationOuterClass.FeatureFlags;
import gatewayprotocol.v1.NativeConfigurationOuterClass.MediationOverrides;
import gatewayprotocol.v1.NativeConfigurationOuterClass.RequestPolicy;

/**
 * Sections are public, mutable fields that start as fresh parts; a generated protobuf message
 * cannot be changed once built.
 */
public final class NativeConfigurationOuterClass$NativeConfiguration {
    public RequestPolicy initPolicy = new RequestPolicy();
    public RequestPolicy adPolicy = new RequestPolicy();
    public RequestPolicy operativeEventPolicy = new RequestPolicy();
    public RequestPolicy otherPolicy = new RequestPolicy();
    public AdOperationsConfiguration adOperations = new AdOperationsConfiguration();
    public MediationOverrides mediationOverrides = new MediationOverrides();
    public FeatureFlags featureFlags = new FeatureFlags();

    public RequestPolicy getInitPolicy() { return initPolicy; }
    public RequestPolicy getAdPolicy() { return adPolicy; }
    public RequestPolicy getOperativeEventPolicy() { return operativeEventPolicy; }
    public RequestPolicy getOtherPolicy() { return otherPolicy; }
    public AdOperationsConfiguration getAdOperations() { return adOperations; }
    public MediationOverrides getMediationOverrides() { return mediationOverrides; }
    public FeatureFlags getFeatureFlags() { return featureFlags; }
}
