// Stand-in for Compose Animation's LinearEasing: the easing that returns the fraction unchanged.
package androidx.compose.animation.core

object LinearEasing : Easing {
    override fun transform(fraction: Float): Float = fraction
}
