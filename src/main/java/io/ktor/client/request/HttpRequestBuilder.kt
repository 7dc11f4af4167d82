package io.ktor.client.request

import io.ktor.util.Attributes

/**
 * Collects the settings of a request before it is sent.
 */
class HttpRequestBuilder {
    val attributes = Attributes()
}
