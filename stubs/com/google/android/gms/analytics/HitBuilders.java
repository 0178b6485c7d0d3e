/* Stand-in for Google Analytics' HitBuilders: builds the hits a Tracker sends. */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders of analytics hits.
 */
public class HitBuilders {

    private HitBuilders() {
    }

    /** Builds a screen-view hit. */
    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }
}
