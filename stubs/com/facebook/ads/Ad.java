// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

/** An ad unit that reports to its listener. */
public interface Ad {
}
