/*
 * Checks that HttpCallValidatorExceptionLambda, called as a suspend function of a request and a
 * cause, runs each handler in order and returns the cause. A CancellationException that wraps
 * another exception should reach the handlers and the result as that inner exception. A handler
 * that suspends should still resume to the same result, or pass its own exception on. The run
 * helper builds the lambda from the handlers and calls it inside runBlocking, and the handlers
 * record their calls in the shared seen list.
 */
package io.ktor.client.plugins

import io.ktor.client.request.HttpRequest
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test

class HttpCallValidatorExceptionLambdaTest {
    private val request = HttpRequest()
    private val seen = mutableListOf<Any>()

    @Suppress("UNCHECKED_CAST")
    private fun run(vararg handlers: suspend (Throwable, HttpRequest) -> Unit, cause: Throwable): Throwable {
        // Each suspend two-argument handler is a Function3 on the JVM, because its continuation is
        // the third parameter, so the list can be handed over as bare Function3 values.
        val lambda = HttpCallValidatorExceptionLambda(handlers.map { it as Function3<*, *, *, *> }, null, 0)
        return runBlocking { (lambda as suspend (HttpRequest, Throwable) -> Throwable)(request, cause) }
    }

    @Test
    fun runsHandlersInOrderWithUnwrappedCauseAndReturnsIt() {
        val io = IOException("down")
        val result = run(
            { c, r -> seen.addAll(listOf("first", c, r)) },
            { c, _ -> seen.addAll(listOf("second", c)) },
            cause = CancellationException("cancelled").apply { initCause(io) },
        )
        assertSame(io, result)
        assertEquals(listOf("first", io, request, "second", io), seen)
    }

    @Test
    fun suspendingHandlerResumesWithCauseOrFailure() {
        val io = IOException("down")
        // yield() suspends the handler inside runBlocking, so this call goes through the resume
        // path before the cause comes back.
        assertSame(io, run({ _, _ -> yield(); seen += "resumed" }, cause = io))
        assertEquals(listOf("resumed"), seen)
        try {
            run({ _, _ -> yield(); throw IllegalStateException("handler") }, cause = io)
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("handler", e.message)
        }
    }
}
