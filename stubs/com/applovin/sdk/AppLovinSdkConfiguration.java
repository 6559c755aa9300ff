/* Stand-in for the AppLovin MAX SDK (an ad service, not served): it fills every request. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
