package io.ktor.http

/**
 * Reports a step of a request that failed.
 */
class URLDecodeException(message: String) : Exception(message)
