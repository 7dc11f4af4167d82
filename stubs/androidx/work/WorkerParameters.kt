// Stand-in for androidx.work.WorkerParameters (WorkManager is not served): what a run hands its worker.
package androidx.work

class WorkerParameters(val inputData: Data, val runAttemptCount: Int)
