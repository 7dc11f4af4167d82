// Stand-in for the ad server protocol's generated diagnostic event message (gatewayprotocol.v1):
// keeps the values it is built with.
package gatewayprotocol.v1;

import com.google.protobuf.ByteString;

import java.util.Map;

public final class DiagnosticEventRequestOuterClass$DiagnosticEvent {
    public final DiagnosticEventRequestOuterClass$DiagnosticEventType eventType;
    public final String customEventType;
    public final Map<String, String> stringTags;
    public final Map<String, Integer> intTags;
    public final Double value;
    public final long timestamp;
    public final String placementId;
    public final ByteString impressionOpportunityId;

    /**
     * Stores each argument as given, nulls included, whereas a generated protobuf message is built
     * through a builder whose setters reject null.
     */
    public DiagnosticEventRequestOuterClass$DiagnosticEvent(DiagnosticEventRequestOuterClass$DiagnosticEventType eventType,
            String customEventType, Map<String, String> stringTags, Map<String, Integer> intTags, Double value,
            long timestamp, String placementId, ByteString impressionOpportunityId) {
        this.eventType = eventType;
        this.customEventType = customEventType;
        this.stringTags = stringTags;
        this.intTags = intTags;
        this.value = value;
        this.timestamp = timestamp;
        this.placementId = placementId;
        this.impressionOpportunityId = impressionOpportunityId;
    }
}
