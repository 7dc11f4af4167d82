/*
 * Posts one stored crash report to the crash-report endpoint, whose address the SDK's config leaves
 * in the crash reporting preferences. A 2xx answer deletes the row; 429 and 5xx ask for a retry at
 * the time Retry-After gives (seconds or an HTTP date), if any; any other answer drops the report and
 * deletes its row.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import com.moloco.sdk.internal.MolocoLogger
import java.net.HttpURLConnection
import java.net.URL

internal class CrashReportUploader(private val context: Context) {
    private val store = CrashReportStore(context)

    fun upload(rowId: Long, trigger: String): UploadResult {
        val report = store.read(rowId) ?: return UploadResult.UploadDropped("no crash report in row $rowId")
        val endpoint = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_ENDPOINT, null)
            ?: error("No crash report endpoint configured")
        MolocoLogger.info(TAG, "Uploading crash report $rowId ($trigger)")
        val connection = URL(endpoint).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(report.toByteArray()) }
            val code = connection.responseCode
            return when {
                code in 200..299 -> UploadResult.UploadSuccess.also { store.delete(rowId) }
                code == 429 || code >= 500 -> UploadResult.UploadRetry(retryAtMillis(connection))
                else -> UploadResult.UploadDropped("HTTP $code").also { store.delete(rowId) }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun retryAtMillis(connection: HttpURLConnection): Long? {
        val retryAfter = connection.getHeaderField("Retry-After") ?: return null
        return retryAfter.trim().toLongOrNull()?.let { System.currentTimeMillis() + it * 1000 }
            ?: connection.getHeaderFieldDate("Retry-After", 0L).takeIf { it > 0L }
    }

    companion object {
        const val PREFERENCES = "moloco_crash_reporting"
        const val KEY_ENDPOINT = "crash_report_endpoint"
        private const val TAG = "CrashReportUploader"
    }
}
