/*
 * Runs one crash report upload as a WorkManager job, gated by a delivery flag that an earlier
 * config left in shared preferences. The row id and event id come from the job's input data.
 * DeliveryProviders supplies the uploader, and each upload outcome is mapped to a WorkManager
 * Result. An upload that asks to be retried at a future time is enqueued again through the
 * scheduler rather than retried by WorkManager.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkerParameters
import com.moloco.sdk.internal.MolocoLogger

internal class CrashReportUploadWorker(
    context: Context,
    parameters: WorkerParameters,
) : CoroutineWorker(context, parameters) {

    override suspend fun doWork(): Result {
        return try {
            val rowId = inputData.getLong(KEY_ROW_ID, -1L)
            val eventId = inputData.getString(KEY_EVENT_ID)

            // A missing key or any error while reading the preferences gives null, which keeps
            // "config not yet known" apart from "delivery disabled".
            val deliveryEnabled = runCatching {
                applicationContext
                    .getSharedPreferences("moloco_crash_reporting", Context.MODE_PRIVATE)
                    .let { prefs ->
                        if (prefs.contains("wm_delivery_enabled")) {
                            prefs.getBoolean("wm_delivery_enabled", false)
                        } else {
                            null
                        }
                    }
            }.getOrElse { null }

            when (deliveryEnabled) {
                false -> {
                    MolocoLogger.info(TAG, "Crash report delivery disabled by last-known config — stopping")
                    Result.failure()
                }
                null -> {
                    MolocoLogger.info(TAG, "Crash report delivery deferred — config not yet known")
                    // While the config is unknown the job keeps retrying until runAttemptCount
                    // reaches 10, then gives up.
                    if (runAttemptCount >= 10) {
                        Result.failure()
                    } else {
                        Result.retry()
                    }
                }
                true -> {
                    // Work with missing input can never upload, so it ends as success and is not
                    // retried.
                    if (rowId == -1L || eventId == null) {
                        Result.success()
                    } else {
                        val uploader = DeliveryProviders.uploaderFactory(applicationContext)
                        when (val result = uploader.upload(rowId = rowId, trigger = "workmanager")) {
                            is UploadResult.UploadSuccess -> Result.success()
                            is UploadResult.UploadDropped -> {
                                MolocoLogger.info(TAG, "Crash report dropped: ${result.reason}")
                                Result.success()
                            }
                            is UploadResult.UploadRetry -> scheduleUpload(rowId, eventId, result.retryAtMillis)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            MolocoLogger.error(TAG, "Crash report delivery attempt failed", t)
            // Any thrown error falls under the same ten-attempt cap as the unknown-config case.
            if (runAttemptCount >= 10) Result.failure() else Result.retry()
        }
    }

    // Re-enqueues the upload for a future retry time; otherwise lets WorkManager retry.
    fun scheduleUpload(
        rowId: Long,
        eventId: String,
        retryAtMillis: Long?,
    ): Result {
        val nowMillis = System.currentTimeMillis()
        // A null or past retry time falls back to WorkManager's own retry backoff.
        if (retryAtMillis == null || retryAtMillis <= nowMillis) return Result.retry()

        // A retry time 5000 ms ahead gives an initial delay of 5000 ms. This run then reports
        // success because the newly enqueued job carries the next attempt.
        DeliveryProviders.schedulerFactory(applicationContext).enqueue(
            rowId = rowId,
            eventId = eventId,
            initialDelayMillis = retryAtMillis - nowMillis,
            existingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE,
        )
        return Result.success()
    }

    companion object {
        /**
         * These input-data keys must match the ones used when the work is enqueued.
         */
        const val KEY_ROW_ID = "crash_report_row_id"
        const val KEY_EVENT_ID = "crash_report_event_id"
        private const val TAG = "CrashReportUploadWorker"
    }
}
