/* Stand-in for the embeddable (banner) web ad player (a renderer): it plays through the player it wraps. */
package com.unity3d.ads.adplayer

class AndroidEmbeddableWebViewAdPlayer(player: AdPlayer) : AdPlayer by player
