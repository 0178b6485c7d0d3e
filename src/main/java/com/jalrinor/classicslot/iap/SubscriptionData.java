/*
 * Plain data holder; only packageName is public, and the other fields are package-private.
 */
package com.jalrinor.classicslot.iap;

public class SubscriptionData {

    boolean autoRenewing;
    public String packageName;
    String purchaseToken;
    String productId;
    int purchaseState;
    long purchaseTime;

}
