/*
 * The callback through which BadgeUpDialog passes the badge's bonus credits when Collect is
 * pressed.
 */
package com.jalrinor.classicslot.dialogs.badgechanged;

import com.jalrinor.classicslot.BigNumber;

public interface OnBadgeUpBonusCollectListener {
    void onBadgeUpBonusCollected(BigNumber badgeUpBonusCoins);
}
