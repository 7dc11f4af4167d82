package com.unity3d.ads.adplayer

/** A message from an ad display to its player, addressed by the ad's opportunity id. */
sealed class DisplayMessage(val opportunityId: String) {
    class VisibilityChanged(opportunityId: String) : DisplayMessage(opportunityId)

    class OpenUrlResult(opportunityId: String) : DisplayMessage(opportunityId)
}
