// Stand-in for Compose's Easing: reshapes an animation's fraction of time elapsed.
package androidx.compose.animation.core

fun interface Easing {
    fun transform(fraction: Float): Float
}
