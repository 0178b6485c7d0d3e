/* Stand-in for Google Play Billing's BillingResult: the outcome of a billing call. */
package com.android.billingclient.api;

/**
 * A response code of {@link BillingClient.BillingResponseCode} with a message for the logs.
 */
public class BillingResult {
    private final int mResponseCode;
    private final String mDebugMessage;

    BillingResult(int responseCode, String debugMessage) {
        mResponseCode = responseCode;
        mDebugMessage = debugMessage;
    }

    public int getResponseCode() {
        return mResponseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + mResponseCode + ", debugMessage=" + mDebugMessage
                + "}";
    }
}
