/*
 * Bundles ten suspend bodies into one SuspendLambda subclass, and the integer classId chooses
 * which body invokeSuspend runs. The coroutine machinery calls invoke, which calls create to build
 * a fresh instance carrying subject and expectSuccess, then runs invokeSuspend on that instance
 * once with a successful Unit result. Case 0 stores a default in a request builder's attributes.
 * Cases 1 to 8 apply a boolean to the subject's state. Any other id makes a blocking HTTP call
 * through HttpURLConnection and returns an HttpResponse; no body ever suspends, so every path
 * finishes in one step.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.ktor.client.plugins

import android.app.Activity
import com.google.firebase.crashlytics.internal.settings.SettingsRequest
import com.moloco.sdk.acm.services.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver
import com.unity3d.services.core.log.DeviceLog
import com.unity3d.services.core.network.model.HttpRequest
import com.unity3d.services.core.network.model.HttpResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLDecodeException
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Several suspend lambdas merged into one class; [classId] selects which body runs.
 */
@Suppress("Unused")
internal class HttpCallValidatorLambda private constructor(
    private val classId: Int,
    private var subject: Any? = null,
    private var expectSuccess: Boolean = false,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Used by ids that capture only a subject; expectSuccess stays false until create assigns the
     * Boolean argument to it.
     */
    constructor(subject: Any?, completion: Continuation<Any?>?, classId: Int) :
        this(classId, subject, false, completion)

    constructor(subject: Any?, expectSuccess: Boolean, completion: Continuation<Any?>?, classId: Int) :
        this(classId, subject, expectSuccess, completion)

    constructor(expectSuccess: Boolean, activity: Activity, completion: Continuation<Any?>?) :
        this(5, activity, expectSuccess, completion)

    /**
     * Builds id 0 with no subject, because create sets the request builder afterwards.
     */
    constructor(expectSuccess: Boolean, completion: Continuation<Any?>?) :
        this(0, null, expectSuccess, completion)

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each id splits captured and passed values differently: for 0 the argument becomes the
        // subject and expectSuccess is kept, for 1 to 4, 7 and 8 the argument must be a Boolean
        // and replaces expectSuccess, and for 5, 6 and all others the argument is ignored and both
        // captured fields are copied.
        val continuation = completion as Continuation<Any?>
        val lambda = when (classId) {
            0 -> HttpCallValidatorLambda(expectSuccess, continuation).also { it.subject = value }
            5 -> HttpCallValidatorLambda(expectSuccess, subject as Activity, continuation)
            6 -> HttpCallValidatorLambda(subject, expectSuccess, continuation, 6)
            1, 2, 3, 4, 7, 8 -> HttpCallValidatorLambda(subject, continuation, classId).also {
                it.expectSuccess = value as Boolean
            }
            else -> HttpCallValidatorLambda(subject, expectSuccess, continuation, 9)
        }
        return lambda as Continuation<Unit>
    }

    /**
     * The casts check p1's type for each id, so a wrong argument fails with ClassCastException
     * before any body runs; only the HTTP id returns the body's result, and every other id returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val continuation = p2 as Continuation<*>
        val lambda = when (classId) {
            0 -> create(p1 as HttpRequestBuilder, continuation)
            5, 6 -> create(p1 as CoroutineScope, continuation)
            1, 2, 3, 4, 7, 8 -> create(p1 as Boolean, continuation)
            else -> return (create(p1 as CoroutineScope, continuation) as HttpCallValidatorLambda)
                .invokeSuspend(Result.success(Unit))
        } as HttpCallValidatorLambda
        lambda.invokeSuspend(Result.success(Unit))
        return Unit
    }

    @Throws(Exception::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows a failure passed in; since no body suspends, only the initial success result
        // reaches this point.
        result.getOrThrow()
        when (classId) {
            0 -> {
                val builder = subject as HttpRequestBuilder
                // Writes the key only when it is absent, so a value already on the builder wins
                // over the captured expectSuccess.
                builder.attributes.computeIfAbsent(
                    ExpectSuccessAttributeKey,
                ) { expectSuccess }
            }
            1 -> {
                val tracker = subject as b.a
                tracker.a_3.updateState(null, expectSuccess)
            }
            2 -> {
                val tracker = subject as b
                tracker.z.updateState(null, expectSuccess)
            }
            3 -> {
                val bridge = subject as e
                bridge.h.c("mraidbridge.setIsViewable($expectSuccess)")
            }
            4 -> {
                val settings = subject as SettingsRequest
                val svc = settings.osDisplayVersion as h
                svc.b("mraidbridge.setIsViewable($expectSuccess)")
            }
            5 -> {
                // False is a no-op here.
                if (expectSuccess) {
                    a.a(subject as Activity)
                }
            }
            6 -> {
                val player = subject as g
                player.b(expectSuccess)
            }
            7 -> {
                val provider =
                    subject as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e
                val imp = provider.o
                val renderer = provider.G
                val loopCount = provider.J
                // True picks renderer.f and false picks renderer.e; if the chosen one is null,
                // nothing is called.
                if (expectSuccess) {
                    renderer.f?.let { renderer.k.a(it, null, loopCount, imp) }
                } else {
                    renderer.e?.let { renderer.k.a(it, null, loopCount, imp) }
                }
            }
            8 -> {
                val observer = subject as AppForegroundDurationObserver
                val provider = observer.elapsedRealtimeProvider
                val bgStart = observer.backgroundStartMs
                val inBackground = observer.isInBackground
                if (expectSuccess) {
                    // The compareAndSet makes only the first switch from background to foreground
                    // add time, so repeated true calls add nothing.
                    if (inBackground.compareAndSet(true, false)) {
                        val initTime = observer.initTimeProvider.invoke().toLong()
                        // An init time of 0 skips accounting entirely.
                        if (initTime != 0L) {
                            // Clamps the start so that time before init is not counted, e.g. a
                            // background start of 1000, an init time of 1500 and a current time of
                            // 4000 add 2500.
                            val bgStartVal = Math.max(bgStart.get(), initTime)
                            val totalTime = provider.invoke().toLong()
                            // The max with 0 keeps a clock reading below the start from
                            // subtracting time.
                            observer.accumulatedBackgroundMs.addAndGet(
                                Math.max(0L, totalTime - bgStartVal),
                            )
                        }
                    }
                } else if (inBackground.compareAndSet(false, true)) {
                    // Records the start only on the transition into background, so a second false
                    // call keeps the first start time.
                    bgStart.set(provider.invoke().toLong())
                }
            }
            else -> return sendRequest(subject as HttpRequest)
        }
        return Unit
    }

    /**
     * Runs synchronously on the caller's thread; each I/O failure is rethrown as
     * URLDecodeException labelled with the step that failed.
     */
    private fun sendRequest(request: HttpRequest): HttpResponse {
        val baseURL = request.baseURL
        val method = request.method.toString()
        val headers = request.headers
        val connectTimeout = request.connectTimeout
        val readTimeout = request.readTimeout

        val url = URL(baseURL)
        // A ByteArray is sent as is and a String is encoded as UTF-8; any other body type counts
        // as no body.
        val postData = when (val body = request.body) {
            is ByteArray -> body
            is String -> body.toByteArray(Charset.forName("UTF-8"))
            else -> null
        }

        // The scheme is chosen by the prefix of the URL string, and any scheme other than http or
        // https throws IllegalArgumentException.
        val connection = when {
            url.toString().startsWith("https://") ->
                try {
                    url.openConnection() as HttpsURLConnection
                } catch (e: IOException) {
                    throw URLDecodeException("Open HTTPS connection: ${e.message}")
                }
            url.toString().startsWith("http://") ->
                try {
                    url.openConnection() as HttpURLConnection
                } catch (e: IOException) {
                    throw URLDecodeException("Open HTTP connection: ${e.message}")
                }
            else -> throw IllegalArgumentException("Invalid url-protocol in url: $url")
        }

        // Redirects are not followed, so a 3xx status and its body are returned to the caller
        // unchanged.
        connection.instanceFollowRedirects = false
        connection.connectTimeout = connectTimeout
        connection.readTimeout = readTimeout

        try {
            // setRequestMethod throws ProtocolException for method names that HttpURLConnection
            // does not support.
            connection.requestMethod = method
        } catch (e: ProtocolException) {
            throw URLDecodeException("Set Request Method: $method, ${e.message}")
        }

        // setRequestProperty replaces any earlier value for the same key, so for a key with
        // several values the last one is what is sent; only key names are logged.
        if (headers != null && headers.isNotEmpty()) {
            for ((key, values) in headers) {
                for (value in values) {
                    DeviceLog.debug("Setting header: $key")
                    connection.setRequestProperty(key, value)
                }
            }
        }

        connection.doInput = true
        // Only POST writes a body; a body given with any other method is not sent.
        if ("POST" == method) {
            connection.doOutput = true
            var out: OutputStream? = null
            try {
                out = connection.outputStream
                // Without a body, the URL's query string is sent as the POST body, and a URL with
                // no query writes nothing.
                if (postData == null) {
                    url.query?.toByteArray(Charset.forName("UTF-8"))?.let { out.write(it) }
                } else {
                    out.write(postData)
                }
                out.flush()
            } catch (e: IOException) {
                DeviceLog.exception("Error while writing POST params", e)
                throw URLDecodeException("Error writing POST params: ${e.message}")
            } finally {
                // Errors raised while closing are logged and not thrown, so they cannot hide an
                // earlier write failure.
                try {
                    out?.close()
                } catch (e: IOException) {
                    DeviceLog.exception("Error closing writer", e)
                }
            }
        }

        val status = try {
            connection.responseCode
        } catch (e: Exception) {
            connection.disconnect()
            throw URLDecodeException("Response code: ${e.message}")
        }

        var contentLength = connection.contentLength.toLong()
        // A content length of -1 means unknown, so the X-OrigLength header is tried, and it also
        // defaults to -1.
        if (contentLength == -1L) {
            contentLength = connection.getHeaderFieldInt("X-OrigLength", -1).toLong()
        }

        // A positive length presizes the buffer, e.g. 2048 gives an initial capacity of 2048;
        // otherwise the stream grows from its default size.
        val os = if (contentLength > 0L) {
            ByteArrayOutputStream(contentLength.toInt())
        } else {
            ByteArrayOutputStream()
        }

        var responseHeaders: Map<String, List<String>>? = null
        if (connection.headerFields != null) {
            responseHeaders = connection.headerFields
        }
        // For error statuses inputStream throws IOException, and errorStream is used instead so a
        // 4xx or 5xx body is still read; a null errorStream raises.
        val inStream = try {
            connection.inputStream
        } catch (e: IOException) {
            connection.errorStream ?: throw URLDecodeException(
                "Can't open error stream: ${e.message}",
            ).also { connection.disconnect() }
        }

        val bufferedStream = BufferedInputStream(inStream)
        val buffer = ByteArray(4096)
        var length = 0
        // Reads 4096-byte chunks until read returns -1; a zero-length read writes nothing and the
        // loop continues.
        while (length != -1) {
            try {
                length = bufferedStream.read(buffer)
            } catch (e: IOException) {
                connection.disconnect()
                throw URLDecodeException("Network exception: ${e.message}")
            } catch (e: Exception) {
                connection.disconnect()
                throw Exception("Unknown Exception: ${e.message}")
            }
            if (length > 0) {
                os.write(buffer, 0, length)
            }
        }

        connection.disconnect()
        os.flush()
        // The whole response is decoded as UTF-8 only after the connection is closed.
        val result = os.toString("UTF-8")

        // With expectSuccess the text is re-encoded into a ByteArrayInputStream; otherwise the
        // body is returned as a String.
        val body: Any = if (expectSuccess) {
            val charset = Charset.forName("UTF-8")
            val bytes = result.toByteArray(charset)
            ByteArrayInputStream(bytes)
        } else {
            result
        }

        return HttpResponse(body, status, responseHeaders, url.toString(), null, "legacy", 80)
    }
}
