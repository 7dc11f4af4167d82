// Stand-in for Compose Animation's TweenSpec: an animation of the given length along an easing curve.
package androidx.compose.animation.core

class TweenSpec<T>(durationMillis: Int, easing: Easing)
