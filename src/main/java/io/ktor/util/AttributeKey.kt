package io.ktor.util

/**
 * Names a typed value kept in [Attributes].
 */
class AttributeKey<T : Any>(val name: String)
