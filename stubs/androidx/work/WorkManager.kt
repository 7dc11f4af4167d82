// Stand-in for androidx.work.WorkManager (WorkManager is not served): one per application, started by
// initialize; it keeps the unique work enqueued with it, by name, but runs none of it.
package androidx.work

import android.content.Context

class WorkManager private constructor(private val application: Context) {
    private val uniqueWork = HashMap<String, MutableList<OneTimeWorkRequest>>()

    @Synchronized
    fun enqueueUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, request: OneTimeWorkRequest) {
        when (existingWorkPolicy) {
            ExistingWorkPolicy.APPEND_OR_REPLACE -> uniqueWork.getOrPut(uniqueWorkName) { ArrayList() }.add(request)
        }
    }

    /** The requests enqueued under [uniqueWorkName], oldest first. */
    @Synchronized
    fun uniqueWork(uniqueWorkName: String): List<OneTimeWorkRequest> = uniqueWork[uniqueWorkName].orEmpty().toList()

    companion object {
        @Volatile private var instance: WorkManager? = null

        @JvmStatic
        fun initialize(context: Context, configuration: Configuration) {
            instance = WorkManager(context.applicationContext)
        }

        /** Throws until [initialize] has run for this application. */
        @JvmStatic
        fun getInstance(context: Context): WorkManager =
            instance?.takeIf { it.application === context.applicationContext }
                ?: throw IllegalStateException("WorkManager is not initialized properly.")
    }
}
