// Stand-in for Compose Material's DefaultTweenSpec: the ripple state layer's default 15 ms linear tween.
package androidx.compose.material.ripple

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

val DefaultTweenSpec = TweenSpec<Float>(durationMillis = 15, easing = LinearEasing)
