// Stand-in for androidx.work.ListenableWorker (WorkManager is not served): the base of every worker.
package androidx.work

import android.content.Context

abstract class ListenableWorker(context: Context, parameters: WorkerParameters) {
    val applicationContext: Context = context.applicationContext
    val inputData: Data = parameters.inputData
    val runAttemptCount: Int = parameters.runAttemptCount

    /**
     * Results are singletons without output data; WorkManager's results carry output Data.
     */
    sealed class Result {
        object Success : Result()

        object Failure : Result()

        object Retry : Result()

        companion object {
            @JvmStatic fun success(): Result = Success

            @JvmStatic fun failure(): Result = Failure

            @JvmStatic fun retry(): Result = Retry
        }
    }
}
