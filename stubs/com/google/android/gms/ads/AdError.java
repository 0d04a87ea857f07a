// Stand-in for the Google Mobile Ads SDK; ad services are not rebuilt here (see README).
package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): why an ad failed.
 */
public class AdError {
}
