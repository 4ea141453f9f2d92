// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad; nothing is put on screen, so show() reports it displayed and then closed. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    /**
     * Context and placementId are ignored, unlike the SDK, which loads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandInAds.answerLoad(this, adListener);
    }

    public void destroy() {
        StandInAds.destroy(this);
    }

    public boolean show() {
        if (adListener != null) {
            adListener.onInterstitialDisplayed(this);
            adListener.onInterstitialDismissed(this);
        }
        return true;
    }
}
