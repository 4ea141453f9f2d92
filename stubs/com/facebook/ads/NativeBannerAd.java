// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    final String placementId;
    private NativeAdListener adListener;

    public NativeBannerAd(Context context, String placementId) {
        // Only shown in rendered text; no ad is fetched.
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAds.answerLoad(this, adListener);
    }

    public void destroy() {
        StandInAds.destroy(this);
    }
}
