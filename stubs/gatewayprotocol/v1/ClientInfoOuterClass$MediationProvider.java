// Stand-in for the ad server protocol's generated mediation provider enum (gatewayprotocol.v1).
package gatewayprotocol.v1;

public enum ClientInfoOuterClass$MediationProvider {
    MEDIATION_PROVIDER_UNSPECIFIED,
    MEDIATION_PROVIDER_CUSTOM,
    MEDIATION_PROVIDER_ADMOB
}
