// Stand-in for Compose Foundation's PressInteraction: a press, and its release or cancel.
package androidx.compose.foundation.interaction

interface PressInteraction : Interaction {
    class Press : PressInteraction
    class Release(val press: Press) : PressInteraction
    class Cancel(val press: Press) : PressInteraction
}
