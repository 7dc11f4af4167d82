// Stand-in for Compose Runtime's MutableState: a value holder that can be read and written.
package androidx.compose.runtime

interface MutableState<T> {
    var value: T
}
