// Stand-in for androidx.work.OverwritingInputMerger (WorkManager is not served): only its no-argument
// constructor is looked up.
package androidx.work

class OverwritingInputMerger
