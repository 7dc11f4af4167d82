/*
 * Scans every billing.properties resource visible to this class's loader. It returns the trimmed
 * version of the first one whose client is billing and whose version is dotted digits, or null.
 */
package com.unity3d.services.store.gpbl.bridges.billingclient

import java.util.Properties

/**
 * Reads the billing library version from `billing.properties` shipped inside the Play Billing library jar.
 * Only files whose `client` entry is `billing` and whose `version` looks like a version number are used.
 */
class BillingLibraryVersionReader {
    private val classLoader = javaClass.classLoader

    fun read(): String? {
        // A null class loader or a failure to list resources yields null.
        val resources = runCatching { classLoader?.getResources("billing.properties")?.toList() }.getOrNull() ?: return null

        return resources.firstNotNullOfOrNull { resource ->
            runCatching {
                val properties = Properties()
                    .apply { resource.openStream().use { load(it) } }
                properties.getProperty("version")
                    ?.trim()
                    ?.takeIf { properties.getProperty("client")?.trim() == "billing" && VERSION_PATTERN.matches(it) }
            }.getOrNull()
        }
    }

    companion object {
        /**
         * This pattern accepts 5 or 6.0.1 and rejects 6.0-beta.
         */
        private val VERSION_PATTERN = Regex("""\d+(\.\d+)*""")
    }
}
