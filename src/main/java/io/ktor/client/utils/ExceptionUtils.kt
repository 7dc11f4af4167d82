package io.ktor.client.utils

import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns the innermost cause that is not a cancellation, or this when every cause is one.
 */
fun Throwable.unwrapCancellationException(): Throwable {
    var exception: Throwable = this
    while (exception is CancellationException) {
        exception = exception.cause?.takeIf { it !== exception } ?: return this
    }
    return exception
}
