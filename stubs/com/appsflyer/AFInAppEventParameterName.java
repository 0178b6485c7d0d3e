/* Stand-in for the AppsFlyer SDK's AFInAppEventParameterName: names of in-app event parameters. */
package com.appsflyer;

/**
 * Names of predefined in-app event parameters.
 */
public class AFInAppEventParameterName {
    /**
     * Real values carry an af_ prefix.
     */
    public static final String REVENUE = "revenue";
    public static final String CONTENT_ID = "content_id";
    public static final String CURRENCY = "currency";

    private AFInAppEventParameterName() {
    }
}
