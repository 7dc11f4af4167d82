// Stand-in for okhttp3.Headers' companion helpers that the shrinker merged into it: class lookup
// and the guard around customer listener calls.
package okhttp3

import com.unity3d.services.core.log.DeviceLog

class Headers {
    companion object {
        /** True when [className] loads through this class's loader. */
        fun isClassResolvable(className: String): Boolean =
            runCatching { Class.forName(className, false, Headers::class.java.classLoader) }.isSuccess

        /** Runs a customer listener; what it throws is logged and does not reach the SDK. */
        fun wrapCustomerListener(block: () -> Unit) {
            try {
                block()
            } catch (t: Throwable) {
                DeviceLog.exception("Customer listener threw", t)
            }
        }
    }
}
