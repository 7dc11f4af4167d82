package io.ktor.client.request

/**
 * A request that a call was made for; the call exception handlers receive it with the failure.
 */
class HttpRequest
