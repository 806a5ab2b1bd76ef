// Stand-in for Google Mobile Ads' InterstitialAd: load completes on the main looper without a network; show displays
// nothing and calls the FullScreenContentCallback (shown, impression, then dismissed).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAds;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        FullScreenAds.load(adUnitId, loadCallback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        boolean alreadyShown = shown;
        shown = true;
        // The activity is ignored in this stub, where the SDK shows the ad over it.
        FullScreenAds.show(alreadyShown, fullScreenContentCallback, null);
    }
}
