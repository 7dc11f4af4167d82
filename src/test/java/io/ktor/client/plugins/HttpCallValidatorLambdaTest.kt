/*
 * Checks HttpCallValidatorLambda, which acts according to how it is built. Built from true and
 * null, it sets a request builder's expect-success attribute. Built from a subject and an integer
 * id, it passes a boolean on to that subject. With id 8 it tracks time spent in the background,
 * and with id 9 it sends an HTTP request and returns an HttpResponse. The call helpers invoke it
 * as a one-argument suspend function inside runBlocking. Each test instance starts its own local
 * HttpServer, and stopServer shuts it down after the test.
 */
package io.ktor.client.plugins

import android.app.Activity
import com.google.firebase.crashlytics.internal.settings.SettingsRequest
import com.moloco.sdk.acm.services.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.a
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.e
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.e as LinearAd
import com.sun.net.httpserver.HttpServer
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver
import com.unity3d.services.core.network.model.HttpRequest
import com.unity3d.services.core.network.model.HttpResponse
import io.ktor.client.request.HttpRequestBuilder
import java.io.InputStream
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the real Activity that the activity assertions need.
 */
@RunWith(RobolectricTestRunner::class)
class HttpCallValidatorLambdaTest {
    /** Calls the lambda as a suspend function, the way the coroutine machinery does. */
    @Suppress("UNCHECKED_CAST")
    private fun call(lambda: HttpCallValidatorLambda, arg: Any? = null): Any? =
        runBlocking { (lambda as suspend (Any?) -> Any?)(arg ?: this) }

    /**
     * Builds the lambda from a subject and an id and passes the flag as the call's argument. The
     * tests reach ids 2, 3, 4, 7 and 8 this way.
     */
    private fun call(subject: Any, id: Int, flag: Boolean) = call(HttpCallValidatorLambda(subject, null, id), flag)

    @Test
    fun expectSuccessIsSetOnlyWhenAbsent() {
        val fresh = HttpRequestBuilder()
        call(HttpCallValidatorLambda(true, null), fresh)
        // computeIfAbsent serves as a read here. The default false could only appear if the lambda
        // had not already stored true.
        assertEquals(true, fresh.attributes.computeIfAbsent(ExpectSuccessAttributeKey) { false })
        val preset = HttpRequestBuilder().apply { attributes.computeIfAbsent(ExpectSuccessAttributeKey) { false } }
        call(HttpCallValidatorLambda(true, null), preset)
        // The preset false must survive. Reading with a default of true shows that the lambda left
        // the existing value alone.
        assertEquals(false, preset.attributes.computeIfAbsent(ExpectSuccessAttributeKey) { true })
    }

    @Test
    fun idsOneToSevenReachTheRenderersWithTheFlag() {
        val tracker = b.a().also { call(it, 1, true) }
        assertEquals(true, tracker.a_3.value)
        val outer = b().also { call(it, 2, false) }
        assertEquals(false, outer.z.value)
        val bridge = e().also { call(it, 3, true) }
        assertEquals(listOf("mraidbridge.setIsViewable(true)"), bridge.h.scripts)
        // For id 4 the target goes in wrapped in a SettingsRequest, and the flag is expected to
        // show up as a script on the wrapped object.
        val service = h().also { call(SettingsRequest(it), 4, false) }
        assertEquals(listOf("mraidbridge.setIsViewable(false)"), service.scripts)

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Cleared first so the asserts below see only what these two calls store: false should
        // leave it null, and true should store the activity.
        a.activity = null
        call(HttpCallValidatorLambda(false, activity, null))
        assertNull(a.activity)
        call(HttpCallValidatorLambda(true, activity, null))
        assertSame(activity, a.activity)

        // For id 6 the flag is a constructor argument, not the call argument.
        val player = g(null).also { call(HttpCallValidatorLambda(it, true, null, 6)) }
        assertEquals(true, player.flag)

        val renderer = LinearAd.Renderer(listOf("off"), listOf("on"))
        // The same object gets true and then false. The fired lists therefore arrive in that
        // order: the renderer's second list for true, its first for false.
        LinearAd("imp", renderer, 2).let { call(it, 7, true); call(it, 7, false) }
        assertEquals(listOf(listOf("on"), listOf("off")), renderer.k.fired)
        // With both lists null, neither flag should fire anything.
        val noUrls = LinearAd.Renderer(null, null)
        call(LinearAd("imp", noUrls, 2), 7, true)
        assertTrue(noUrls.k.fired.isEmpty())
    }

    @Test
    fun backgroundTimeCountsFromInitOncePerSwitch() {
        var now = 1000L
        val observer = AppForegroundDurationObserver({ 1500L }, { now })
        call(observer, 8, false)
        now = 3000L
        call(observer, 8, false)
        now = 4000L
        call(observer, 8, true)
        // Trace: false at 1000 starts the background span, the repeated false at 3000 is ignored,
        // and true at 4000 adds 4000 − 1500 = 2500. The span is therefore counted from the first
        // supplier's 1500, not from 1000 or 3000.
        assertEquals(2500L, observer.accumulatedBackgroundMs.get())
        now = 9000L
        call(observer, 8, true)
        // A second true with no false in between adds nothing.
        assertEquals(2500L, observer.accumulatedBackgroundMs.get())

        // When the first supplier gives 0, switching back to the foreground at 12000 is expected
        // to add nothing.
        val beforeInit = AppForegroundDurationObserver({ 0L }, { now })
        call(beforeInit, 8, false)
        now = 12000L
        call(beforeInit, 8, true)
        assertEquals(0L, beforeInit.accumulatedBackgroundMs.get())
    }

    /**
     * Port 0 lets the system pick a free port. /missing answers 404, /moved answers 302 with a
     * Location header, and any other path echoes the method, the X-Test header and the request
     * body, joined by '|'.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path
            val sent = ex.requestBody.readBytes().decodeToString()
            val (status, text) = when (path) {
                "/missing" -> 404 to "not here"
                "/moved" -> 302 to "moved".also { ex.responseHeaders.add("Location", "/echo") }
                else -> 200 to "${ex.requestMethod}|${ex.requestHeaders.getFirst("X-Test")}|$sent"
            }
            val bytes = text.toByteArray()
            // The extra header lets the tests check that response headers are copied into the
            // HttpResponse.
            ex.responseHeaders.add("Served", "echo")
            // Headers must be sent before the body is written, and the length given matches the
            // bytes, so the client reads a fixed-length body.
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"

    @After
    fun stopServer() = server.stop(0)

    /**
     * Id 9 takes the request and the expectSuccess flag in its constructor, and the call returns
     * the response.
     */
    private fun send(request: HttpRequest, expectSuccess: Boolean = false) =
        call(HttpCallValidatorLambda(request, expectSuccess, null, 9)) as HttpResponse

    @Test
    fun getSendsHeadersAndReturnsTheResponse() {
        val headers = mapOf("X-Test" to listOf("yes"))
        val response = send(HttpRequest("$base/echo", "GET", headers))
        assertEquals(200, response.statusCode)
        // A GET carries no body, so the third echoed field is empty.
        assertEquals("GET|yes|", response.body)
        assertEquals(listOf("echo"), response.headers!!["Served"])
        assertEquals("$base/echo", response.urlString)
    }

    @Test
    fun postSendsTheBodyOrElseTheQuery() {
        assertEquals("POST|null|a=1", send(HttpRequest("$base/echo", "POST", body = "a=1")).body)
        // With no body given, the URL's query string is expected to travel as the POST body.
        assertEquals("POST|null|q=2&r=3", send(HttpRequest("$base/echo?q=2&r=3", "POST")).body)
    }

    @Test
    fun errorRedirectSchemeAndStreamBranches() {
        send(HttpRequest("$base/missing")).let {
            assertEquals(404, it.statusCode)
            assertEquals("not here", it.body)
        }
        // The 302 comes back as it is rather than being followed: the body is "moved", not the
        // echo from /echo.
        send(HttpRequest("$base/moved")).let {
            assertEquals(302, it.statusCode)
            assertEquals("moved", it.body)
        }
        try {
            // A non-HTTP scheme is expected to be rejected with IllegalArgumentException.
            send(HttpRequest("ftp://127.0.0.1/file"))
            throw AssertionError("ftp accepted")
        } catch (expected: IllegalArgumentException) {
        }
        // With expectSuccess true, the body comes back as an unread InputStream instead of a
        // String.
        val stream = send(HttpRequest("$base/echo"), expectSuccess = true).body as InputStream
        assertEquals("GET|null|", stream.readBytes().decodeToString())
    }
}
