/*
 * Tells whether a billing result carries the OK response code.
 */
package com.jalrinor.classicslot.iap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

fun BillingResult.isSuccessful(): Boolean {
    return responseCode == BillingClient.BillingResponseCode.OK
}
