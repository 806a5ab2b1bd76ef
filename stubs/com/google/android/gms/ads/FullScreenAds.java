// Shared by the interstitial and rewarded stand-ins (Google Mobile Ads is not served): a load that completes on the
// main looper without a network, and a show that plays no content and reports shown, impression, dismissed.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class FullScreenAds {

    private static final String DOMAIN = "com.google.android.gms.ads";
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int ERROR_CODE_AD_REUSED = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenAds() {
    }

    public static <AdT> void load(final String adUnitId, final AdLoadCallback<AdT> callback, final AdT ad) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.trim().isEmpty()) {
                    callback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit ID.", DOMAIN));
                } else {
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    /**
     * Runs one show on the main looper. {@code onShown} runs between the impression and the dismissal (where a
     * rewarded ad grants its reward). A full-screen ad shows once; a second show fails.
     */
    public static void show(final boolean alreadyShown, final FullScreenContentCallback callback,
                            final Runnable onShown) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (alreadyShown) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(
                                new AdError(ERROR_CODE_AD_REUSED, "The ad has already been shown.", DOMAIN));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (onShown != null) {
                    onShown.run();
                }
                // Dismissal follows at once in the same post, where the SDK reports it only when
                // the user closes the ad.
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
