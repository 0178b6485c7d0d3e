/* Stand-in for Google Play Billing's ConsumeParams: which purchase to consume. */
package com.android.billingclient.api;

/**
 * The token of the purchase to consume.
 */
public class ConsumeParams {
    final String mPurchaseToken;

    private ConsumeParams(String purchaseToken) {
        mPurchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static class Builder {
        private String mPurchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return new ConsumeParams(mPurchaseToken);
        }
    }
}
