/*
 * Receives the AppLovin SDK's initialization callback and does nothing with the configuration.
 */
package app.gyro.handlers;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class SdkInitializedListener implements AppLovinSdk.SdkInitializationListener {
	@Override
	public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
	}
}
