/* Stand-in for the ad server protocol's ad format enum. */
package gatewayprotocol.v1

class AdFormatOuterClass {
    enum class AdFormat { AD_FORMAT_BANNER }
}
