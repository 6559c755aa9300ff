/*
 * Drives the SuperGyro screen through taps on its views. It checks the start_stop label, the
 * running and sens preferences, and the GyroService starts and stops recorded on the application's
 * shadow. Every tap idles the main looper, so posted ad callbacks finish before a check. Sensors
 * are registered only when start is asked for them.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;
import com.obverix.cardboardcompatibilitychecker.service.GyroService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds one SuperGyro from a plain intent, and the application shadow records services
 * started or stopped by it.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperGyroTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * When sensors is true, both the gyroscope and the accelerometer are added; false leaves
     * neither, for the not-available case.
     */
    private SuperGyro start(boolean sensors) {
        if (sensors) {
            SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
            shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        return Robolectric.buildActivity(SuperGyro.class, new Intent(app, SuperGyro.class)).setup().get();
    }

    /**
     * Clicks, then idles, so work the click posts, such as showing an ad and its close callback,
     * runs before the caller checks.
     */
    private void tap(SuperGyro a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(SuperGyro a) {
        return ((TextView) a.findViewById(R.id.start_stop)).getText().toString();
    }

    /**
     * Checks the whole list of started services, so GyroService need not be the latest start.
     * Intents without a component are skipped.
     */
    private boolean gyroServiceIn(List<Intent> intents) {
        for (Intent i : intents) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(GyroService.class.getName())) return true;
        }
        return false;
    }

    @Test
    public void startedByIntentShowsTapToStartAndItsAnimation() {
        SuperGyro a = start(true);
        assertEquals(a.getString(R.string.tap_to_start), text(a));
        // The animation composition arrives through posted work, so the loop allows up to 100
        // idles before the assertion.
        for (int i = 0; i < 100 && a.animationView.getComposition() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(a.animationView.getComposition());
    }

    @Test
    public void startStartsServiceAfterTheAdAndSecondTapStops() {
        SuperGyro a = start(true);
        // The interstitial is ready before the first tap, and the service start follows the ad
        // inside tap's idle.
        assertTrue(a.interstitialAd.isReady());
        tap(a, R.id.start_stop);
        assertTrue(gyroServiceIn(shadowOf(app).getAllStartedServices()));
        assertEquals(1, a.prefs.getInt("running", 0));
        assertEquals(a.getString(R.string.tap_to_stop), text(a));

        // The second tap stops GyroService and sets running back to 0.
        tap(a, R.id.start_stop);
        assertEquals(GyroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, a.prefs.getInt("running", 1));
        assertEquals(a.getString(R.string.tap_to_start), text(a));
    }

    @Test
    public void missingSensorShowsNotAvailable() {
        SuperGyro a = start(false);
        // Without sensors, a tap on the animation view only changes the label to the not-available
        // text.
        tap(a, R.id.animation_view);
        assertEquals(a.getString(R.string.gyro_accel_na), text(a));
        assertFalse(gyroServiceIn(shadowOf(app).getAllStartedServices()));
    }

    @Test
    public void changeSensitivityStoresPickAndIsRefusedWhileRunning() {
        SuperGyro a = start(true);
        tap(a, R.id.change_sens);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the sensitivity list stores low and closes the dialog.
        d.getListView().performItemClick(null, 0, 0);
        assertEquals("low", a.prefs.getString("sens", null));
        assertFalse(d.isShowing());

        // With running set to 1, the button toasts instead of opening a dialog, so the latest
        // dialog is still the earlier one.
        a.prefs.edit().putInt("running", 1).apply();
        tap(a, R.id.change_sens);
        assertEquals("Stop Super Gyro first.", ShadowToast.getTextOfLatestToast());
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void proStaysUnpaid() {
        SuperGyro a = start(true);
        // Tapping pro must neither record premium_purchase nor show the thank-you toast.
        tap(a, R.id.pro);
        assertFalse(a.purchaseManager.isPurchased("premium_purchase"));
        assertNotEquals(a.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
    }
}
