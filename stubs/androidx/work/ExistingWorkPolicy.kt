// Stand-in for androidx.work.ExistingWorkPolicy (WorkManager is not served): what enqueueing does to
// unique work already enqueued under the same name.
package androidx.work

enum class ExistingWorkPolicy {
    /** Appends the new request after the work already enqueued (or starts it when there is none). */
    APPEND_OR_REPLACE,
}
