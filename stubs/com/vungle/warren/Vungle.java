/* Stand-in for the Vungle SDK's Vungle: no Vungle ads are served here, so initialisation is
 * only accepted. */
package com.vungle.warren;

import android.content.Context;

/**
 * Accepts initialisation; the callback is never called.
 */
public class Vungle {

    private Vungle() {
    }

    public static void init(String appId, Context context, InitCallback callback) {
    }
}
