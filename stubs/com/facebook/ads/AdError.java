// Stand-in for the ad network SDK, which is not served here: no network, no real ads.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * No error code, unlike the SDK.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
