/*
 * Logs in-app events through the AppsFlyer SDK singleton, using the Context supplied at
 * construction. The purchase event carries revenue, SKU and a fixed currency. The other methods
 * each log one named custom event with an empty parameter map. Nothing here counts opens or spins,
 * so callers decide when each milestone method is called.
 */
package com.jalrinor.classicslot.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.jalrinor.classicslot.iap.PurchaseCoinsItem;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEventSender {

    public static final int ONE_TIME_COUNT_USER_OPEN_APP = 1;
    public static final int TIMES_COUNT_USER_OPEN_APP = 4;
    public static final int TWENTY_SPINS_COUNT_TO_SEND_EVENT = 20;
    public static final int SPINS_COUNT_TO_SEND_EVENT = 400;
    /**
     * These strings are sent as the event names, so changing one changes the name recorded by
     * AppsFlyer.
     */
    private static final String TIMES_USER_OPEN_APP_EVENT_KEY = "4XAppOpen";
    private static final String SPINS_TWENTY_EVENT_KEY = "20_Spins";
    private static final String SPINS_COUNT_EVENT_KEY = "400Spins";
    private static final String APP_OPENED_EVENT_KEY = "App_Opened";
    private Context mContext;

    public AppsFlyerEventSender(Context context) {
        mContext = context;
    }

    /**
     * Revenue is whatever getAmount returns, and the currency is always "USD" whatever the device
     * locale.
     */
    public void sendAppsFlyerPurchaseEvent(@NonNull PurchaseCoinsItem purchaseCoinsItem) {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put(AFInAppEventParameterName.REVENUE, purchaseCoinsItem.getAmount());
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, purchaseCoinsItem.getSku());
        eventValue.put(AFInAppEventParameterName.CURRENCY, "USD");

        // PURCHASE is the SDK's standard event type, unlike the custom names used by the methods
        // below.
        AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, eventValue);
    }

    /**
     * Each call logs exactly one event carrying only its name.
     */
    public void sendUserSpunManyTimes() {
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(mContext, SPINS_COUNT_EVENT_KEY, eventValue);
    }

    public void sendUserOpenedAppManyTimes() {
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(mContext, TIMES_USER_OPEN_APP_EVENT_KEY, eventValue);
    }

    public void sendTwentySpinsEvent() {
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(mContext, SPINS_TWENTY_EVENT_KEY, eventValue);
    }

    public void sendAppOpenedEvent() {
        HashMap<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(mContext, APP_OPENED_EVENT_KEY, eventValue);
    }
}
