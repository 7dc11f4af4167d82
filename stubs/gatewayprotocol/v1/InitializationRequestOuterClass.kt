/* Stand-in for the ad server protocol's initialization request: the session's game id and the quick capabilities. */
package gatewayprotocol.v1

class InitializationRequestOuterClass {
    /**
     * Built directly from its two values, whereas a generated protobuf message is made through its
     * builder.
     */
    class InitializationRequest(val gameId: String, val quickCapabilities: List<QuickCapabilities.Android.Capability>)

    class QuickCapabilities {
        class Android {
            enum class Capability {
                CAPABILITY_CRONET,
                CAPABILITY_CRONET_FALLBACK_PROVIDER,
                CAPABILITY_OKHTTP3,
                CAPABILITY_PLAY_SERVICES_BASE,
                CAPABILITY_OMID,
                CAPABILITY_INSTALL_REFERRER,
                CAPABILITY_APP_SET_ID,
                CAPABILITY_FIREBASE_INSTALLATIONS,
                CAPABILITY_BILLING_CLIENT,
                CAPABILITY_AD_QUALITY,
                CAPABILITY_WORK_MANAGER,
                CAPABILITY_WORK_MANAGER_DATABASE_IMPL,
                CAPABILITY_ANDROIDX_STARTUP_PROVIDER,
            }
        }
    }
}
