/* Stand-in for Google Play Billing's AcknowledgePurchaseParams: which purchase to acknowledge. */
package com.android.billingclient.api;

/**
 * Names the purchase to acknowledge; the stand-in acknowledges any purchase.
 */
public class AcknowledgePurchaseParams {

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Builds the parameters. */
    public static class Builder {

        private Builder() {
        }

        /**
         * Token dropped, unlike the real builder.
         */
        public Builder setPurchaseToken(String purchaseToken) {
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams();
        }
    }
}
