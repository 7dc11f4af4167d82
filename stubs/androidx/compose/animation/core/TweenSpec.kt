// Stand-in for Compose Animation's TweenSpec: an animation of the given length along an easing curve.
package androidx.compose.animation.core

class TweenSpec<T>(val durationMillis: Int, val easing: Easing)
