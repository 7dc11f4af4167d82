/* WorkManager job that sends the kept diagnostic events to the ad server. */
package com.unity3d.ads.core.domain.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.gatewayclient.AdServer
import com.unity3d.services.core.di.ServiceKey
import com.unity3d.services.core.di.ServiceProvider

/**
 * Run by WorkManager as a coroutine job; its only work is moving diagnostic events from the
 * repository to the ad server.
 */
class DiagnosticEventJob(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    override suspend fun doWork(): Result {
        // The repository is taken from the shared registry, so this drains the same instance that
        // SendDiagnosticEvent adds to; the registry creates it if nothing has asked for it yet.
        val repository = ServiceProvider.serviceRegistry.resolveService(ServiceKey(AndroidDiagnosticEventRepository::class))
        AdServer.receivedEvents.addAll((repository as AndroidDiagnosticEventRepository).takeDiagnosticEvents())
        // Success is returned once the hand-over completes, so WorkManager records the run as
        // done.
        return Result.success()
    }
}
