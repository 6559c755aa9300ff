package supergyro.ui.click.listener;

import android.view.View;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

/**
 * Starts or stops Super Gyro. A ready interstitial is shown first and its close does the toggle.
 */
public class StartStopClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public StartStopClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.interstitialAd != null && activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
        } else {
            activity.toggleService();
        }
    }
}
