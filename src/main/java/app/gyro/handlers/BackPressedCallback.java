/*
 * Handles the back press for the screen chosen by id. AccelPlay (1) and DeviceList (2) share
 * leave, each passing its own prefs, interstitial, handler and dialog. SG (5) opens the main
 * screen and finishes. Any other id does nothing, which still consumes the back press while the
 * callback is enabled.
 */
package app.gyro.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.activity.AccelPlay;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.DeviceList;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.activity.StaticFunctions;

/**
 * Back handling, picked by id: 1 AccelPlay and 2 DeviceList leave as MagnetPlay does, 5 SG goes
 * back to the main screen.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final int id;
    public final Object target;

    public BackPressedCallback(int id, Object target, boolean enabled) {
        super(enabled);
        this.id = id;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        switch (id) {
            case 1 -> {
                AccelPlay accelPlay = (AccelPlay) target;
                leave(accelPlay, accelPlay.prefs, accelPlay.interstitialAd, accelPlay.handler, accelPlay.dialog);
            }
            case 2 -> {
                DeviceList deviceList = (DeviceList) target;
                leave(deviceList, deviceList.prefs, deviceList.interstitialAd, deviceList.handler, deviceList.dialog);
            }
            case 5 -> {
                SG sg = (SG) target;
                sg.startActivity(new Intent(sg, Activity.class));
                sg.finish();
            }
        }
    }

    /**
     * With "ins" ads enabled under "global-ads", shows the interstitial if it is loaded and
     * finishes, or else finishes after 5 s behind a "Finishing" dialog. Otherwise it finishes.
     */
    private static void leave(AppCompatActivity activity, SharedPreferences prefs,
                              MaxInterstitialAd interstitialAd, Handler handler, Dialog dialog) {
        // With "ins" missing from the "global-ads" set, or nothing stored, the screen finishes at
        // once.
        if (!StaticFunctions.isAdEnabled(prefs, "global-ads", "ins")) {
            activity.finish();
        } else if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            // A new ad is loaded 2 s after this one is shown, on the screen's handler.
            handler.postDelayed(interstitialAd::loadAd, 2000);
            activity.finish();
        } else {
            // The dialog cannot be cancelled, so the user waits the full 5 s.
            StaticFunctions.showWaitDialog(dialog, "Finishing");
            handler.postDelayed(() -> {
                interstitialAd.loadAd();
                // The ad load starts either way, but the screen finishes only if the dialog is
                // still up; if it was dismissed elsewhere, the screen stays.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    activity.finish();
                }
            }, 5000);
        }
    }
}
