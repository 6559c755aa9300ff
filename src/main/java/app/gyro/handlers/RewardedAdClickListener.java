/*
 * Handles the tap on the "watch video" area of the shared dialog. It creates a rewarded ad and its
 * listener, and loads the ad only for gated users. It then swaps the video view for a loading
 * view, locks the dialog and schedules a timed runnable on the activity.
 */
package app.gyro.handlers;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.obverix.cardboardcompatibilitychecker.activity.SG;

public final class RewardedAdClickListener implements View.OnClickListener
{
	private final SG activity;
	private final RelativeLayout videoView;
	private final RelativeLayout loadingView;

	public RewardedAdClickListener(SG activity, RelativeLayout videoView, RelativeLayout loadingView)
	{
		this.activity = activity;
		this.videoView = videoView;
		this.loadingView =loadingView;
	}

	@Override
	public void onClick(View view)
	{
		// A new instance and listener are set on every tap, but loadAd runs only for users who are
		// not purchased and whose noofads is not 5.
		activity.rewardedAd = MaxRewardedAd.getInstance("YOUR_AD_UNIT_ID", activity);
		activity.rewardedAd.setListener(new RewardedAdListener(activity));
		if (!activity.isPurchased()) {
			if (!(activity.prefs.getInt("noofads", 0) == 5)) {
				activity.rewardedAd.loadAd();
			}
		}
		// The loading UI and timer below run whether or not a load was started.
		videoView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		activity.dialog.setCancelable(false);
		activity.isDialogShown = true;
		// The runnable, built with argument 16, is posted to the main looper for 20000 ms (20 s);
		// both runnable and handler are kept in activity fields.
		activity.adWaitEnd = new AdWaitEndRunnable(activity, 16);
		activity.handler = new Handler(Looper.getMainLooper());
		activity.handler.postDelayed(activity.adWaitEnd, 20000);
	}
}
