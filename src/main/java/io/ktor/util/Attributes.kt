package io.ktor.util

import java.util.concurrent.ConcurrentHashMap

/**
 * Typed values keyed by [AttributeKey], safe to share between threads.
 */
class Attributes {
    private val values = ConcurrentHashMap<AttributeKey<*>, Any>()

    /**
     * Returns the value under [key], storing the result of [block] first when there is none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> computeIfAbsent(key: AttributeKey<T>, block: () -> T): T =
        values.computeIfAbsent(key) { block() } as T
}
