/* Stand-in for the Vungle AdMob mediation adapter's VungleExtrasBuilder: builds the extras an
 * ad request passes to the adapter. */
package com.vungle.mediation;

import android.os.Bundle;

/**
 * Puts the placements into a Bundle of network extras.
 */
public class VungleExtrasBuilder {
    private final Bundle mExtras = new Bundle();

    public VungleExtrasBuilder(String[] placements) {
        mExtras.putStringArray("placements", placements);
    }

    public VungleExtrasBuilder setPlayingPlacement(String placement) {
        mExtras.putString("playingPlacement", placement);
        return this;
    }

    public Bundle build() {
        return mExtras;
    }
}
