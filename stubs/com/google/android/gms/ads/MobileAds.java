// Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served): no network, no SDK; initialization
// completes at once on the main looper and the request configuration is kept.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * A fixed 0.0.0 here, where the SDK reports its own version.
     */
    private static final VersionInfo VERSION = new VersionInfo(0, 0, 0);

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The status handed over carries no adapter states, where the SDK's reports one
                // per adapter.
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("Null passed to setRequestConfiguration.");
        }
        requestConfiguration = configuration;
    }

    public static VersionInfo getVersion() {
        return VERSION;
    }

    public static String getVersionString() {
        return VERSION.toString();
    }
}
