// Stand-in for Google Mobile Ads' AdRequest (built with new AdRequest.Builder().build(); carries nothing here).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
