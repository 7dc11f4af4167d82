package com.android.billingclient.api

/** Test double of the billing library's client: its presence gives the billing capability. */
class BillingClient
