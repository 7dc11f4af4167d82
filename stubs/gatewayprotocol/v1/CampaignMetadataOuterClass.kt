/* Stand-in for the ad server protocol's campaign metadata message: the one asset record CacheAssets reads. */
package gatewayprotocol.v1

class CampaignMetadataOuterClass {
    class CampaignAsset(val url: String, val required: Boolean, val priority: Int)
}
