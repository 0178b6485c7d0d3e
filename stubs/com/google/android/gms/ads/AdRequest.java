/* Stand-in for Google Mobile Ads' AdRequest: a request for an ad, with mediation extras. */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * A request for an ad; the stand-ins load without looking at it.
 */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds a request. */
    public static class Builder {

        /**
         * Drops the extras, unlike the real builder, which passes them to the adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
