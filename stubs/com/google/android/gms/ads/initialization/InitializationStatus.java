// Stand-in for Google Mobile Ads' InitializationStatus (handed to the initialization listener; carries nothing here).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
