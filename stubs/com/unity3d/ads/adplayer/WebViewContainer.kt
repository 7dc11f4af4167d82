/* Stand-in for the ad viewer's web view container type (a renderer). */
package com.unity3d.ads.adplayer

interface WebViewContainer
