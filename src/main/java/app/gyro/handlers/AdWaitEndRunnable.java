package app.gyro.handlers;

import android.content.Intent;

import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.SG;

/**
 * Delayed actions, picked by id: 10 ends Intro's ad wait, 11 ends the main screen's ad wait and
 * 16 ends SG's rewarded-ad wait.
 */
public final class AdWaitEndRunnable implements Runnable {
    public final Object target;
    public final int id;

    public AdWaitEndRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 10 -> {
                Intro intro = (Intro) target;
                // The ad's close and the 20 s timeout may both end the wait: go on only once.
                if (intro.isFinishing()) return;
                intro.countdownActive = false;
                intro.startActivity(new Intent(intro, Activity.class));
                intro.finish();
            }
            case 11 -> {
                Activity activity = (Activity) target;
                activity.dialog.dismiss();
                activity.busy = false;
            }
            case 16 -> {
                SG sg = (SG) target;
                sg.dialog.dismiss();
                sg.isDialogShown = false;
                if (sg.rewardedAd != null && sg.rewardedAd.isReady()) sg.rewardedAd.showAd();
            }
        }
    }
}
