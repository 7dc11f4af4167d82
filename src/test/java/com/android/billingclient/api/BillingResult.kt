package com.android.billingclient.api

/** Test double of the billing library's result, reached by FIdBridge through reflection. */
class BillingResult(private val code: Int) {
    fun getResponseCode(): Int = code
}
