// Stand-in for the Google Mobile Ads SDK; ad services are not rebuilt here (see README).
package com.google.android.gms.ads.rewarded;

/**
 * Stand-in for the Google Mobile Ads SDK (ad services are not rebuilt here): the reward that a rewarded ad gives.
 */
public class RewardItem {
}
