/*
 * Declares a purchase-backend contract: listener setters, start and destroy lifecycle calls, a
 * purchase call that takes an Activity, and an isSubscribed query answered through a callback.
 * onActivityResult does nothing by default, so implementations need not override it.
 */
package com.jalrinor.classicslot.iap;

import android.app.Activity;
import android.content.Intent;

public interface InAppPurchases {
    void start();
    void setOnIapConnectListener(OnIapConnectListener listener);
    void setOnPurchaseResultListener(OnPurchaseResultListener listener);
    void isSubscribed(SubscribeStatusListener listener);
    void purchase(Activity activity, BasePurchaseItem purchaseItem);
    default void onActivityResult(int requestCode, int resultCode, Intent data) {}

    void destroy();

    interface SubscribeStatusListener {
        void onSubscribed(Boolean isSubscribed);
    }
}
