/*
 * Callback that receives an AppVersion once one has been obtained.
 */
package com.jalrinor.classicslot.dialogs.updateavailable;

import com.jalrinor.classicslot.utils.AppVersion;

public interface OnVersionReceiveListener {
    void onVersionReceived(AppVersion appVersion);
}
