/*
 * Single-method callback with no arguments, invoked as onIapConnected.
 */
package com.jalrinor.classicslot.iap;

public interface OnIapConnectListener {
    void onIapConnected();
}
