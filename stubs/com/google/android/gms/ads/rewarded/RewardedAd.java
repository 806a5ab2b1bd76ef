// Stand-in for Google Mobile Ads' RewardedAd: load completes on the main looper without a network; show plays no
// video, reports shown and impression, grants the reward to the listener (as the real one does once its video has
// run), then reports dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        FullScreenAds.load(adUnitId, loadCallback, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, final OnUserEarnedRewardListener listener) {
        boolean alreadyShown = shown;
        shown = true;
        // The activity is ignored in this stub, where the SDK shows the ad over it.
        FullScreenAds.show(alreadyShown, fullScreenContentCallback, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUserEarnedReward(new RewardItem() {
                    });
                }
            }
        });
    }
}
