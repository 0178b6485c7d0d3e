/* Stand-in for Google Mobile Ads' OnUserEarnedRewardListener: hears that a reward was earned. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Told when the user has watched a rewarded ad far enough to earn its reward.
 */
public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
