// Stand-in for the ad server protocol's generated diagnostic event type enum (gatewayprotocol.v1).
package gatewayprotocol.v1;

public enum DiagnosticEventRequestOuterClass$DiagnosticEventType {
    DIAGNOSTIC_EVENT_TYPE_CUSTOM,
    DIAGNOSTIC_EVENT_TYPE_NATIVE_INITIALIZATION_FAILURE_TIME
}
