// Stand-in for androidx.work.OneTimeWorkRequest (WorkManager is not served): one run of a worker class
// with its input and initial delay.
package androidx.work

import java.util.concurrent.TimeUnit

class OneTimeWorkRequest private constructor(
    val workerClass: Class<out ListenableWorker>,
    val inputData: Data,
    val initialDelayMillis: Long,
) {
    class Builder(private val workerClass: Class<out ListenableWorker>) {
        private var inputData = Data.Builder().build()
        private var initialDelayMillis = 0L

        fun setInputData(inputData: Data): Builder = apply { this.inputData = inputData }

        fun setInitialDelay(duration: Long, timeUnit: TimeUnit): Builder =
            apply { initialDelayMillis = timeUnit.toMillis(duration) }

        fun build(): OneTimeWorkRequest = OneTimeWorkRequest(workerClass, inputData, initialDelayMillis)
    }
}
