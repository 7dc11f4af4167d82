/*
 * Stand-in for the ad server protocol's operative event messages. The error data is written with
 * protobuf's own wire encoding; a field that was never set is left out.
 */
package gatewayprotocol.v1

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import gatewayprotocol.v1.AdFormatOuterClass.AdFormat

class OperativeEventRequestOuterClass {
    enum class OperativeEventType { OPERATIVE_EVENT_TYPE_UNSPECIFIED, OPERATIVE_EVENT_TYPE_LOAD_ERROR }

    enum class OperativeEventErrorType {
        OPERATIVE_EVENT_ERROR_TYPE_UNSPECIFIED,
        OPERATIVE_EVENT_ERROR_TYPE_TIMEOUT,
        OPERATIVE_EVENT_ERROR_TYPE_INVALID_AD_MARKUP,
        OPERATIVE_EVENT_ERROR_TYPE_GATEWAY,
        OPERATIVE_EVENT_ERROR_TYPE_DOWNLOAD_FAILED,
        OPERATIVE_EVENT_ERROR_TYPE_AD_VIEWER,
    }

    /**
     * Takes its values directly and allows a null player server id or ad format, whereas generated
     * protobuf builder setters reject null.
     */
    class OperativeEventRequest(
        val eventType: OperativeEventType,
        val placementId: ByteString,
        val trackingToken: ByteString,
        val additionalData: ByteString,
        val playerServerId: String?,
        val adFormat: AdFormat?,
    )

    class OperativeEventErrorData private constructor(private val bytes: ByteString) {
        fun toByteString(): ByteString = bytes

        /**
         * Its property setters return nothing, so calls cannot be chained as on a generated
         * protobuf builder, whose setters return the builder.
         */
        class Builder {
            var errorType: OperativeEventErrorType? = null
            var message: String? = null
            var errorToken: ByteString? = null
            var loadTimeMs: Long? = null
            var cacheHit: Boolean? = null
            var cachedAssetSizeBytes: Long? = null
            var cachingTimeMs: Long? = null
            var mandatoryFilesRequested: Int? = null
            var mandatoryFilesCached: Int? = null

            fun build(): OperativeEventErrorData {
                val out = ByteString.newOutput()
                val coded = CodedOutputStream.newInstance(out)
                errorType?.let { coded.writeEnum(1, it.ordinal) }
                message?.let { coded.writeString(2, it) }
                errorToken?.let { coded.writeBytes(3, it) }
                loadTimeMs?.let { coded.writeInt64(4, it) }
                cacheHit?.let { coded.writeBool(5, it) }
                cachedAssetSizeBytes?.let { coded.writeInt64(6, it) }
                cachingTimeMs?.let { coded.writeInt64(7, it) }
                mandatoryFilesRequested?.let { coded.writeInt32(8, it) }
                mandatoryFilesCached?.let { coded.writeInt32(9, it) }
                coded.flush()
                return OperativeEventErrorData(out.toByteString())
            }
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }
}
