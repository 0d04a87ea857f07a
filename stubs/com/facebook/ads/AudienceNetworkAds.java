// Stand-in for the Meta Audience Network SDK; ad services are not rebuilt here (see README).
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Meta Audience Network SDK (ad services are not rebuilt here): nothing to set up.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
