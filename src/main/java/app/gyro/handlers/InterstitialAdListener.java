package app.gyro.handlers;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.SG;

/**
 * Interstitial listener, picked by id: 1 the main screen's ad wait, 2 Intro's ad wait, 6 SG's
 * power toggle that waits for the ad to close.
 */
public final class InterstitialAdListener implements MaxAdListener {
    public final Object target;
    public final int id;

    public InterstitialAdListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    /**
     * Ends a pending wait at once: its delayed action is taken off the handler and run now.
     */
    private void endWait() {
        switch (id) {
            case 1 -> {
                Activity activity = (Activity) target;
                activity.handler.removeCallbacks(activity.adWaitEnd);
                activity.adWaitEnd.run();
            }
            case 2 -> {
                Intro intro = (Intro) target;
                intro.handler.removeCallbacks(intro.adWaitEnd);
                intro.adWaitEnd.run();
            }
        }
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        switch (id) {
            case 1 -> {
                ((Activity) target).interstitialAd.showAd();
                endWait();
            }
            case 2 -> ((Intro) target).interstitialAd.showAd();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        switch (id) {
            case 2 -> endWait();
            case 6 -> {
                SG sg = (SG) target;
                // The ad has closed, so isReady is false and the click handler toggles the power.
                new MainClickListener(sg, 2).onClick(null);
                sg.interstitialAd.loadAd();
            }
        }
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        endWait();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        endWait();
    }
}
