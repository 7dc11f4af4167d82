// Stand-in for the full-screen web view display that shows one ad, named by its opportunity id.
package com.unity3d.ads.adplayer

class FullScreenWebViewDisplay(val opportunityId: String)
