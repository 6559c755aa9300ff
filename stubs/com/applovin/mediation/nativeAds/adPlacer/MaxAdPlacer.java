/* Stand-in for the AppLovin MAX SDK (an ad service, not served): it fills every request. */
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    int width;
    int height;

    public void setAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
