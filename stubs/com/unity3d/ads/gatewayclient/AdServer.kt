// Stand-in for the ad server, which can't be had: fills every non-empty placement, with a tracking
// token made from the request and an expiry time from the adExpiryMs setting; an empty placement
// gets no fill. It keeps the events sent to it.
package com.unity3d.ads.gatewayclient

import com.google.protobuf.ByteString
import java.util.concurrent.CopyOnWriteArrayList
import okio.Okio

object AdServer {
    /** Setting: how long a filled ad stays valid, in milliseconds. */
    @Volatile
    var adExpiryMs: Long = 3_600_000

    /** What the SDK's jobs sent it (operative and diagnostic events), oldest first. */
    val receivedEvents = CopyOnWriteArrayList<Any>()

    class Fill(val trackingToken: ByteString, val expiresAtMs: Long)

    fun requestAd(placementId: String, opportunityId: ByteString): Fill? =
        if (placementId.isEmpty()) null
        else Fill(ByteString.copyFromUtf8("$placementId/${Okio.toUUID(opportunityId)}"), System.currentTimeMillis() + adExpiryMs)
}
