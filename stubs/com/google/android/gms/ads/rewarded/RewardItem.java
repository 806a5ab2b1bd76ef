// Stand-in for Google Mobile Ads' RewardItem (handed to OnUserEarnedRewardListener; callers read nothing from it).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
