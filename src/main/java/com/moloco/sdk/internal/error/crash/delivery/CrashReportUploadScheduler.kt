/*
 * Enqueues the upload of one crash report as WorkManager unique work named after its event id.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

internal class CrashReportUploadScheduler(private val context: Context) {
    fun enqueue(rowId: Long, eventId: String, initialDelayMillis: Long, existingWorkPolicy: ExistingWorkPolicy) {
        // The worker gets the row id and the event id as input data, under its own keys.
        val input = Data.Builder()
            .putLong(CrashReportUploadWorker.KEY_ROW_ID, rowId)
            .putString(CrashReportUploadWorker.KEY_EVENT_ID, eventId)
            .build()
        val request = OneTimeWorkRequest.Builder(CrashReportUploadWorker::class.java)
            .setInputData(input)
            .setInitialDelay(initialDelayMillis, TimeUnit.MILLISECONDS)
            .build()
        // The work is unique per event id: if work under that name already exists,
        // existingWorkPolicy decides whether WorkManager keeps it, replaces it or appends this
        // request.
        WorkManager.getInstance(context).enqueueUniqueWork(uniqueWorkName(eventId), existingWorkPolicy, request)
    }

    companion object {
        /**
         * Event id "abc" gives crash_report_upload_abc; the row id is not part of the name.
         */
        fun uniqueWorkName(eventId: String) = "crash_report_upload_$eventId"
    }
}
