/* Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the fetch settings. */
package com.google.firebase.remoteconfig;

/**
 * Settings for fetching; the stand-in never fetches, so they change nothing.
 */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    /** Builds the settings. */
    public static class Builder {

        /**
         * Ignored here, though the real builder rejects a negative interval.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
