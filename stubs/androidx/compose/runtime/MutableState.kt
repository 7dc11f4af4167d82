// Stand-in for Compose Runtime's MutableState: a value holder; the code only reads its value.
package androidx.compose.runtime

interface MutableState<T> {
    val value: T
}
