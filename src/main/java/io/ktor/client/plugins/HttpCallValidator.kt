package io.ktor.client.plugins

import io.ktor.client.request.HttpRequest
import io.ktor.util.AttributeKey

/**
 * Whether a call fails on a response status that is not a success.
 */
val ExpectSuccessAttributeKey = AttributeKey<Boolean>("ExpectSuccessAttributeKey")

/**
 * Runs each call exception handler, a suspend function of the cause and the request, in order.
 */
internal suspend fun processException(
    callExceptionHandlers: List<Function3<*, *, *, *>>,
    cause: Throwable,
    request: HttpRequest,
) {
    for (handler in callExceptionHandlers) {
        @Suppress("UNCHECKED_CAST")
        (handler as suspend (Throwable, HttpRequest) -> Unit)(cause, request)
    }
}
