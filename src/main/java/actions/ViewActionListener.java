/*
 * Reacts to a click on Intro's continue button. When no ad is due it opens the main screen at
 * once. Otherwise it disables the button, starts the countdown and loads an interstitial whose
 * listener (id 2) talks back to Intro. It also posts a 20 s AdWaitEndRunnable (id 10) on a
 * main-looper handler. Intro's fields interstitialAd, adWaitEnd, handler and countdownActive hold
 * this state, and the listener reads them to end the wait early.
 */
package actions;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.gyro.handlers.AdWaitEndRunnable;
import app.gyro.handlers.InterstitialAdListener;

import app.gyro.handlers.IntroCountdownTimer;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.Intro;

/**
 * Intro's continue button (action 2). Ad-free users go on to the main screen at once; the others
 * wait for an interstitial, at most 20 s, while the countdown shows the seconds left.
 */
public final class ViewActionListener implements View.OnClickListener {
    public final Intro intro;
    public final int action;

    public ViewActionListener(Intro intro, int action) {
        this.intro = intro;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Only action 2 does anything; any other value makes the click a no-op.
        if (action != 2) return;
        // The ad count must be exactly 5 to skip the ad, so 4 or 6 still shows one; both prefs
        // default to showing it.
        if (intro.prefs.getBoolean("is_purchased", false) || intro.prefs.getInt("noofads", 0) == 5) {
            intro.startActivity(new Intent(intro, Activity.class));
            intro.finish();
            return;
        }
        // Disabled so a second tap cannot start a second countdown, ad and timeout.
        intro.cont.setEnabled(false);
        new IntroCountdownTimer(intro).start();
        intro.interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", intro);
        intro.interstitialAd.setListener(new InterstitialAdListener(intro, 2));
        intro.interstitialAd.loadAd();
        intro.adWaitEnd = new AdWaitEndRunnable(intro, 10);
        intro.handler = new Handler(Looper.getMainLooper());
        // The timeout is 20000 ms. The listener may run adWaitEnd sooner after removing it from
        // this handler, so Intro must keep this same handler instance.
        intro.handler.postDelayed(intro.adWaitEnd, 20000L);
        intro.countdownActive = true;
    }
}
