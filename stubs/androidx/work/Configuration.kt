// Stand-in for androidx.work.Configuration (WorkManager is not served): what WorkManager is started with;
// an Application that is a Provider supplies its own.
package androidx.work

class Configuration private constructor() {
    class Builder {
        fun build(): Configuration = Configuration()
    }

    interface Provider {
        val workManagerConfiguration: Configuration
    }
}
