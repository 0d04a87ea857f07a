// Stand-in for the Google Mobile Ads SDK; ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): a request that carries nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
