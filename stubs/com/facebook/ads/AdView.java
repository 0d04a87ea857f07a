// Stand-in for the Meta Audience Network SDK; ad services are not rebuilt here (see README).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Meta Audience Network SDK (ad services are not rebuilt here): a banner is an empty view, as wide as its parent and as high as asked.
 */
public class AdView extends View implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public static class AdViewLoadConfig {
    }

    public static class AdViewLoadConfigBuilder {
        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }
}
