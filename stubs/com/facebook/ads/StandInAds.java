// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** How the stand-in answers loads. Only tests change it. */
public final class StandInAds {
    /** null: every load fills. Otherwise every load fails with an AdError carrying this message. */
    public static String loadError;
    /** Destroyed ads: their pending answers are dropped. */
    private static final Set<Ad> destroyed = Collections.newSetFromMap(new WeakHashMap<Ad, Boolean>());

    private StandInAds() {
    }

    static void destroy(Ad ad) {
        destroyed.add(ad);
    }

    /** Answers a load later on the main looper, as the network would. */
    static void answerLoad(final Ad ad, final AdListener listener) {
        // Read at load time, so setting loadError later leaves answers already queued unchanged.
        final String error = loadError;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || destroyed.contains(ad)) {
                    return;
                }
                if (error == null) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError(error));
                }
            }
        });
    }
}
