/*
 * Drives CrashReportUploadWorker.doWork directly against a local HTTP server that records each
 * request body, with crash report rows inserted straight into CrashReportStore's table. setUp
 * turns WorkManager delivery on in the shared preferences, points the uploader's endpoint key at
 * the server, and initializes WorkManager so re-enqueued work can be inspected. Each test then
 * changes the delivery flag, the HTTP status, the Retry-After header or the attempt count, and
 * checks the returned Result, what reached the server and whether the row is still there.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.ContentValues
import android.content.Context
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class CrashReportUploadWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)
    private val store = CrashReportStore(context)
    /**
     * Port 0 lets the system pick a free port; setUp reads it back from server.address to build
     * the endpoint.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val received = mutableListOf<String>()
    /**
     * The handler answers every request with this status and, when retryAfter is non-null, a
     * Retry-After header; tests change both between doWork calls.
     */
    private var status = 200
    private var retryAfter: String? = null

    @Before
    fun setUp() {
        server.createContext("/crash") { exchange ->
            received += exchange.requestBody.readBytes().decodeToString()
            retryAfter?.let { exchange.responseHeaders.add("Retry-After", it) }
            // A response length of -1 sends headers with no body.
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        }
        server.start()
        prefs.edit().putBoolean("wm_delivery_enabled", true)
            .putString(CrashReportUploader.KEY_ENDPOINT, "http://127.0.0.1:${server.address.port}/crash").commit()
        // WorkManager must be initialized here so the Retry-After test can look up the unique work
        // the worker enqueues.
        WorkManager.initialize(context, Configuration.Builder().build())
    }

    @After
    fun tearDown() = server.stop(0)

    private fun storeReport() =
        store.writableDatabase.insert(CrashReportStore.TABLE, null, ContentValues().apply { put("report", "{\"crash\":1}") })

    /**
     * Always sets the fixed event id, adds the row id only when it is non-null, and runs doWork to
     * completion on the calling thread.
     */
    private fun doWork(rowId: Long?, runAttemptCount: Int = 0): Result {
        val input = Data.Builder().putString(CrashReportUploadWorker.KEY_EVENT_ID, "event-1")
        rowId?.let { input.putLong(CrashReportUploadWorker.KEY_ROW_ID, it) }
        return runBlocking { CrashReportUploadWorker(context, WorkerParameters(input.build(), runAttemptCount)).doWork() }
    }

    @Test
    fun uploadsStoredReportAndDeletesIt() {
        val rowId = storeReport()
        assertEquals(Result.success(), doWork(rowId))
        assertEquals(listOf("{\"crash\":1}"), received)
        assertNull(store.read(rowId))
    }

    @Test
    fun unknownOrDisabledDeliveryAndMissingInputSendNothing() {
        val rowId = storeReport()
        prefs.edit().remove("wm_delivery_enabled").commit()
        // With the flag removed, the delivery setting is unknown: the test expects retry at
        // attempt 9 and failure from attempt 10.
        assertEquals(Result.retry(), doWork(rowId, runAttemptCount = 9))
        assertEquals(Result.failure(), doWork(rowId, runAttemptCount = 10))
        prefs.edit().putBoolean("wm_delivery_enabled", false).commit()
        // An explicit false ends the work with failure at once, even at attempt 0.
        assertEquals(Result.failure(), doWork(rowId))
        prefs.edit().putBoolean("wm_delivery_enabled", true).commit()
        // Input with no row id ends in success, and nothing is sent.
        assertEquals(Result.success(), doWork(null))
        assertTrue(received.isEmpty())
    }

    @Test
    fun droppedReportsEndTheWork() {
        // Row 999 was never inserted, so there is no report to send, and the work still ends in
        // success.
        assertEquals(Result.success(), doWork(rowId = 999))
        assertTrue(received.isEmpty())
        val rowId = storeReport()
        status = 404
        // A 404 is not retried: the report is sent once, and its row is deleted.
        assertEquals(Result.success(), doWork(rowId))
        assertEquals(1, received.size)
        assertNull(store.read(rowId))
    }

    @Test
    fun retryAnswersRetryOrReEnqueueAtRetryAfter() {
        val rowId = storeReport()
        status = 503
        assertEquals(Result.retry(), doWork(rowId))
        retryAfter = "Thu, 01 Jan 2015 00:00:00 GMT"
        // A Retry-After date that has already passed still gives a plain retry.
        assertEquals(Result.retry(), doWork(rowId))
        status = 429
        retryAfter = "60"
        // A Retry-After of 60 seconds makes the worker enqueue its own unique work, named from the
        // event id, and return success.
        assertEquals(Result.success(), doWork(rowId))
        val request = WorkManager.getInstance(context).uniqueWork("crash_report_upload_event-1").single()
        assertEquals(CrashReportUploadWorker::class.java, request.workerClass)
        assertEquals(rowId, request.inputData.getLong(CrashReportUploadWorker.KEY_ROW_ID, -1))
        assertEquals("event-1", request.inputData.getString(CrashReportUploadWorker.KEY_EVENT_ID))
        // 60 seconds is 60,000 ms; the range accepts a delay up to 5,000 ms below that.
        assertTrue(request.initialDelayMillis in 55_000..60_000)
    }

    @Test
    fun thrownErrorRetriesUpToTenAttempts() {
        val rowId = storeReport()
        // Without an endpoint the upload throws, and the test expects a retry until the tenth
        // attempt, which fails.
        prefs.edit().remove(CrashReportUploader.KEY_ENDPOINT).commit()
        assertEquals(Result.retry(), doWork(rowId, runAttemptCount = 9))
        assertEquals(Result.failure(), doWork(rowId, runAttemptCount = 10))
    }
}
