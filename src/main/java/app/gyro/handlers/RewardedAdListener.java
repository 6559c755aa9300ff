/*
 * Receives rewarded-ad events from AppLovin MAX and reacts only when the ad is hidden, by opening
 * the sensitivity dialog; every other callback is empty.
 */
package app.gyro.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.obverix.cardboardcompatibilitychecker.activity.SG;

public final class RewardedAdListener implements MaxRewardedAdListener
{
	private final SG activity;

	public RewardedAdListener(SG activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdLoaded(MaxAd ad)
	{}

	@Override
	public void onAdDisplayed(MaxAd ad)
	{}

	@Override
	public void onAdHidden(MaxAd ad)
	{
		// The dialog opens on any hide, because nothing here checks whether onUserRewarded was
		// called.
		activity.showSensitivityDialog();
	}

	@Override
	public void onAdClicked(MaxAd ad)
	{}

	@Override
	public void onAdLoadFailed(String adUnitId, MaxError error)
	{}

	@Override
	public void onAdDisplayFailed(MaxAd ad, MaxError error)
	{}

	@Override
	public void onRewardedVideoStarted(MaxAd ad)
	{}

	@Override
	public void onRewardedVideoCompleted(MaxAd ad)
	{}

	@Override
	public void onUserRewarded(MaxAd ad, MaxReward reward)
	{}
}
