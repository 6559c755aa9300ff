/*
 * Exercises the SG screen and its entry from the main screen. It reads state through the app's
 * preferences file: is_purchased skips ads, is_running and running record the service, and sens
 * holds the sensitivity. Ad paths depend on interstitial and rewarded ads that load and show
 * through posted main-looper work, so tests idle between a click and its check. GyroService starts
 * and stops are read from the activity's shadow, and dialogs and toasts from Robolectric's shadow
 * records.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.service.GyroService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import dialogs.SgDialog;

/**
 * Super Gyro screen: first-run dialog, power toggle, sensitivity and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperGyroScreenTest {
    /**
     * The preferences file SG and the main screen read and write. Tests write to it before
     * building SG whenever the value must be seen at start.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Adds both the gyroscope and the accelerometer; without them the power button only toasts.
     */
    private static void addSensors() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    private static SG sg() {
        // Setup followed by idle leaves posted loads finished, so the interstitial is ready when a
        // test begins.
        SG sg = Robolectric.buildActivity(SG.class).setup().get();
        idle();
        return sg;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sgCardShowsFirstRunDialogOnceThenOpensSg() {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The first click shows the first-run dialog as a fragment, and idle commits it before it
        // is looked up by tag.
        main.findViewById(R.id.sg_card).performClick();
        idle();
        SgDialog dialog = (SgDialog) main.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        dialog.requireView().findViewById(R.id.button).performClick();
        idle();
        assertEquals(SG.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isAdded());

        // The second click shows no dialog: SG starts at once and the main screen finishes, so the
        // first run was remembered.
        main.findViewById(R.id.sg_card).performClick();
        assertEquals(SG.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void powerTogglesGyroServiceForAdFreeUser() {
        // The purchased flag skips the interstitial, so a single click starts the service with no
        // idle.
        prefs.edit().putBoolean("is_purchased", true).apply();
        addSensors();
        SG sg = sg();
        assertEquals("OFF", sg.powerText.getText().toString());

        sg.findViewById(R.id.blurView).performClick();
        assertEquals(GyroService.class.getName(), shadowOf(sg).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("is_running", false));
        // The service is recorded twice, as is_running true and as running 1. Only is_running is
        // checked after stopping.
        assertEquals(1, prefs.getInt("running", 0));
        assertEquals("ON", sg.powerText.getText().toString());

        sg.findViewById(R.id.blurView).performClick();
        assertEquals(GyroService.class.getName(),
                shadowOf(sg).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("is_running", true));
        assertEquals("OFF", sg.powerText.getText().toString());
    }

    @Test
    public void powerWithoutGyroscopeOnlyToasts() {
        SG sg = sg();
        sg.findViewById(R.id.blurView).performClick();
        // Without sensors, no service starts.
        assertEquals("Gyroscope or Accelerometer not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sg).getNextStartedService());
    }

    @Test
    public void powerWaitsForInterstitialWhenNotAdFree() {
        addSensors();
        SG sg = sg();
        // Without a purchase, the click only shows the interstitial. The service starts after idle
        // runs the posted display and close.
        assertTrue(sg.interstitialAd.isReady());

        sg.findViewById(R.id.blurView).performClick();
        assertNull(shadowOf(sg).getNextStartedService());
        idle();
        assertEquals(GyroService.class.getName(), shadowOf(sg).getNextStartedService().getComponent().getClassName());
        assertEquals("ON", sg.powerText.getText().toString());
        // After the first ad was shown and closed, another interstitial is ready again.
        assertTrue(sg.interstitialAd.isReady());
    }

    @Test
    public void sensitivityIsStoredAndRefusedWhileRunning() {
        prefs.edit().putBoolean("is_purchased", true).apply();
        SG sg = sg();
        // A pick applies at once: high is stored under sens, toasted, and shown in current_sens,
        // and the dialog closes.
        sg.findViewById(R.id.more_options).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.high).performClick();
        assertEquals("high", prefs.getString("sens", null));
        assertEquals("Sensitivity set to High.", ShadowToast.getTextOfLatestToast());
        assertEquals("high", ((TextView) sg.findViewById(R.id.current_sens)).getText().toString());
        assertFalse(options.isShowing());

        // Setting running to 1 directly, with no service started, is enough to block changes. The
        // pick is refused, sens stays high, and the dialog stays open.
        prefs.edit().putInt("running", 1).apply();
        sg.findViewById(R.id.more_options).performClick();
        options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.low).performClick();
        assertEquals("Stop Super Gyro first.", ShadowToast.getTextOfLatestToast());
        assertEquals("high", prefs.getString("sens", null));
        assertTrue(options.isShowing());
    }

    @Test
    public void watchVideoEndsInOptionsDialogWhenNotAdFree() {
        SG sg = sg();
        sg.findViewById(R.id.more_options).performClick();
        assertTrue(sg.dialog.isShowing());
        // video_view shows the rewarded ad; after idle, another is ready and the first dialog is
        // still showing.
        sg.dialog.findViewById(R.id.video_view).performClick();
        idle();
        assertTrue(sg.rewardedAd.isReady());
        assertTrue(sg.dialog.isShowing());

        // Only after 20 seconds of looper time does the first dialog close and the options dialog,
        // with its ultra choice, appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        idle();
        assertFalse(sg.dialog.isShowing());
        Dialog options = ShadowDialog.getLatestDialog();
        assertTrue(options.isShowing());
        assertNotNull(options.findViewById(R.id.ultra));
    }

    @Test
    public void backOpensMainScreen() {
        SG sg = sg();
        // Back explicitly opens the main screen and finishes SG.
        sg.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(Activity.class.getName(), shadowOf(sg).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sg.isFinishing());
    }
}
