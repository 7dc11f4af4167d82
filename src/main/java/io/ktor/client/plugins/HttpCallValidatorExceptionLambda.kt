/*
 * Runs the registered call exception handlers for a failed request as a suspendable step. invoke
 * builds a fresh instance holding the request and the raw cause, then starts invokeSuspend.
 * invokeSuspend unwraps the cause with unwrapCancellationException, passes it to processException
 * and yields the unwrapped throwable. label tracks progress: 0 means not started, and 1 means the
 * handlers were launched, so a resume only needs to return the stored cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.ktor.client.plugins

import io.ktor.client.request.HttpRequest
import io.ktor.client.utils.unwrapCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda that unwraps a failed call's cause, hands it to the call
 * exception handlers and returns the unwrapped cause.
 */
internal class HttpCallValidatorExceptionLambda(
    private val callExceptionHandlers: List<Function3<*, *, *, *>>,
    completion: Continuation<Any?>?,
    private val classId: Int,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    private var request: HttpRequest? = null
    private var cause: Throwable? = null
    private var label = 0

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val request = p1 as HttpRequest
        val cause = p2 as Throwable
        @Suppress("UNCHECKED_CAST")
        val completion = p3 as Continuation<Any?>
        val lambda = when (classId) {
            0 -> HttpCallValidatorExceptionLambda(callExceptionHandlers, completion, 0)
            else -> HttpCallValidatorExceptionLambda(callExceptionHandlers, completion, 1)
        }
        lambda.request = request
        lambda.cause = cause
        return lambda.invokeSuspend(Result.success(Unit))
    }

    @Throws(Exception::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // cause must already be set by invoke, and the !! throws otherwise.
                val unwrapped = cause!!.unwrapCancellationException()
                cause = unwrapped
                // label is set before the handlers start, so a resume after they suspend lands in
                // branch 1.
                label = 1
                val handling: suspend () -> Any? = {
                    processException(callExceptionHandlers, unwrapped, request as HttpRequest)
                }
                // Resumes this continuation (label 1) if the handlers suspend.
                if (handling.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return unwrapped
            }
            1 -> {
                val unwrapped = cause as Throwable
                // A handler failure delivered on resume is rethrown here, so the cause is returned
                // only when the handlers complete normally.
                result.getOrThrow()
                return unwrapped
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
