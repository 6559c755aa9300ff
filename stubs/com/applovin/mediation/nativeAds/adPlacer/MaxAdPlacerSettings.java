/* Stand-in for the AppLovin MAX SDK (an ad service, not served): it fills every request. */
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacerSettings {
    final String adUnitId;
    int repeatingInterval;

    public MaxAdPlacerSettings(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRepeatingInterval(int interval) {
        repeatingInterval = interval;
    }
}
