package com.unity3d.services.store.gpbl.bridges.billingclient

import org.junit.Assert.assertEquals
import org.junit.Test

class BillingLibraryVersionReaderTest {
    // src/test/resources/billing.properties stands for the one the billing library ships.
    @Test
    fun readsTheTrimmedVersionOfTheBillingProperties() {
        assertEquals("7.1.1", BillingLibraryVersionReader().read())
    }
}
