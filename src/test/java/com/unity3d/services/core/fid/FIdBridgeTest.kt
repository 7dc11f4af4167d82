/*
 * Checks how FIdBridge, built from a class id and an object, maps a BillingResult response code to
 * its own code, and which fully qualified class name each class id selects.
 */
package com.unity3d.services.core.fid

import com.android.billingclient.api.BillingResult
import org.junit.Assert.assertEquals
import org.junit.Test

class FIdBridgeTest {
    @Test
    fun getResponseCodeMapsTheBillingCodeThroughTheGenericBridge() {
        // Raw codes outside the listed set, such as -100 and 99, both map to 1; each assertion
        // message names the raw code being checked.
        val expected = mapOf(-100 to 1, -3 to 2, -1 to 4, 0 to 5, 1 to 6, 8 to 13, 12 to 14, 99 to 1)
        expected.forEach { (raw, code) -> assertEquals("raw $raw", code, FIdBridge(1, BillingResult(raw)).responseCode) }
    }

    @Test
    fun classNamesFollowTheClassId() {
        // Ids 0, 1, 8 and 42 select these names, and className needs no object, so null is passed.
        assertEquals("com.google.firebase.analytics.FirebaseAnalytics", FIdBridge(0, null).className)
        assertEquals("com.android.billingclient.api.BillingResult", FIdBridge(1, null).className)
        assertEquals("com.android.billingclient.api.QueryProductDetailsResult", FIdBridge(8, null).className)
        assertEquals("com.android.billingclient.api.QueryPurchasesParams\$Builder", FIdBridge(42, null).className)
    }
}
