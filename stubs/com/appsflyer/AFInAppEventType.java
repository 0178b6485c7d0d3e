/* Stand-in for the AppsFlyer SDK's AFInAppEventType: names of in-app events. */
package com.appsflyer;

/**
 * Names of predefined in-app events.
 */
public class AFInAppEventType {
    /**
     * Real value has an af_ prefix.
     */
    public static final String PURCHASE = "purchase";

    private AFInAppEventType() {
    }
}
