/* Stand-in for the Vungle SDK's InitCallback: hears how initialisation went. */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Told whether initialisation succeeded and when an ad has been cached.
 */
public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
