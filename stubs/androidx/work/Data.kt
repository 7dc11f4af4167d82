// Stand-in for androidx.work.Data (WorkManager is not served): the key-value input of a work request.
package androidx.work

class Data private constructor(private val values: Map<String, Any?>) {
    fun getLong(key: String, defaultValue: Long): Long = values[key] as? Long ?: defaultValue

    fun getString(key: String): String? = values[key] as? String

    class Builder {
        private val values = HashMap<String, Any?>()

        fun putLong(key: String, value: Long): Builder = apply { values[key] = value }

        fun putString(key: String, value: String?): Builder = apply { values[key] = value }

        fun build(): Data = Data(HashMap(values))
    }
}
