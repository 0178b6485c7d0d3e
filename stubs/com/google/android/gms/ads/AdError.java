/* Stand-in for Google Mobile Ads' AdError: why an ad failed. */
package com.google.android.gms.ads;

/**
 * An ad failure with a message.
 */
public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{message=" + mMessage + "}";
    }
}
