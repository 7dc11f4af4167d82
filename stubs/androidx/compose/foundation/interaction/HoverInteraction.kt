// Stand-in for Compose Foundation's HoverInteraction: a hover enters, then exits.
package androidx.compose.foundation.interaction

interface HoverInteraction : Interaction {
    class Enter : HoverInteraction
    class Exit(val enter: Enter) : HoverInteraction
}
