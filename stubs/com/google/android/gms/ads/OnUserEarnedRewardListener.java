// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (called once a rewarded ad has been shown).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {

    void onUserEarnedReward(RewardItem rewardItem);
}
