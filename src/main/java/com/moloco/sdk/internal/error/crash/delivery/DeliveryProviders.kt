/*
 * Where crash report delivery gets its uploader and its WorkManager scheduler for a context.
 */
package com.moloco.sdk.internal.error.crash.delivery

import android.content.Context

internal object DeliveryProviders {
    val uploaderFactory: (Context) -> CrashReportUploader = ::CrashReportUploader
    val schedulerFactory: (Context) -> CrashReportUploadScheduler = ::CrashReportUploadScheduler
}
