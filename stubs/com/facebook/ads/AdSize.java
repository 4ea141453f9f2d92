// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

public final class AdSize {
    /**
     * The only size here; the SDK has more.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    /** Height in dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
