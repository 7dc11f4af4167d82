// Stand-in for the ripple's state layer, which the shrinker merged into okhttp3.Cache.RealCacheRequest:
// editor holds the MutableState of RippleAlpha, body the active hover and focus interactions in
// order, this$0 the interaction the layer shows, and alpha the layer's alpha.
package okhttp3

class Cache {
    class RealCacheRequest(@JvmField val editor: Any?) {
        @JvmField val body: Any? = ArrayList<Any>()
        @JvmField var `this$0`: Any? = null
        @JvmField var alpha = 0f
    }
}
