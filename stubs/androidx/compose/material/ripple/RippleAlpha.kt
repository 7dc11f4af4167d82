// Stand-in for Compose Material's RippleAlpha: the state layer's alpha for each interaction kind.
package androidx.compose.material.ripple

class RippleAlpha(val focusedAlpha: Float, val hoveredAlpha: Float)
