// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner: an empty view of the banner's height. */
public class AdView extends View implements Ad {
    private AdListener adListener;

    /**
     * placementId is ignored, unlike the SDK, which loads ads for it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight(Math.round(adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAds.answerLoad(this, adListener);
    }

    public void destroy() {
        StandInAds.destroy(this);
    }
}
