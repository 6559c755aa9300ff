/*
 * Drives the app's screens under Robolectric, which gives each test a fresh application with empty
 * preferences and no sensors unless the test adds them. The tests cover the Intro continue button
 * with and without the ad-free count, and the first-run dialog and the widget component's enabled
 * state. They also cover the detect panel and its sensor dialog, sharing, the about dialog's
 * links, and the pro dialog's buy and widget-info paths. Preferences are written with commit()
 * before an activity is built, so the activity reads the new values.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.Intro;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfo;
import com.obverix.cardboardcompatibilitychecker.util.NavDialog;
import com.obverix.cardboardcompatibilitychecker.widget.GyroWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Intro, main screen, detect, share, about, go pro and widget info.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Builds the app's own Activity class through the full setup() lifecycle and returns it.
     */
    private Activity main() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, which the tests rely on for the ad and
        // dialog steps to finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void continueFromIntroWaitsForTheAdUnlessAdFree() {
        Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
        intro.findViewById(R.id.cont).performClick();
        // Nothing starts right after the tap, and countdownActive is set while the ad is pending.
        assertNull(shadowOf(intro).getNextStartedActivity());
        assertTrue(intro.countdownActive);
        idle(); // the ad loads, shows and closes
        assertEquals(Activity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // With "noofads" at 5, the same tap starts the main screen at once, with no idle needed.
        prefs.edit().putInt("noofads", 5).commit();
        Intro adFree = Robolectric.buildActivity(Intro.class).setup().get();
        adFree.findViewById(R.id.cont).performClick();
        assertEquals(Activity.class.getName(), shadowOf(adFree).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsIntroDialogAndWidgetOnlyWhenAdFree() {
        // With intro_shown false, the main screen shows its intro dialog, found here through its
        // go_to_store view, and sets the flag to true.
        prefs.edit().putBoolean("intro_shown", false).commit();
        Activity activity = main();
        TextView deviceName = activity.findViewById(R.id.device_name);
        assertTrue(deviceName.getText().length() > 0);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.go_to_store));
        assertTrue(prefs.getBoolean("intro_shown", false));
        PackageManager pm = activity.getPackageManager();
        ComponentName widget = new ComponentName(activity, GyroWidget.class);
        // The widget component stays disabled until "is_purchased" is true; the next main() call
        // then enables it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(widget));

        prefs.edit().putBoolean("is_purchased", true).commit();
        main();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(widget));
    }

    @Test
    public void detectShowsEachSensorAndTheVerdictByGyroscope() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Only a gyroscope is added, so the accelerometer and magnetometer rows read "Not
        // available" while the verdict follows the gyroscope.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        // detect_pressed false keeps the detect panel visible for this first main screen.
        prefs.edit().putBoolean("detect_pressed", false).commit();
        Activity activity = main();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detect_rl).getVisibility());
        activity.findViewById(R.id.detect_rl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Available", activity.gyroStatus.getText().toString());
        assertEquals("Not available", activity.accelStatus.getText().toString());
        assertEquals("Not available", ((TextView) dialog.findViewById(R.id.magnet_status)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.verdict)).getText().toString()
                .startsWith(activity.getString(R.string.gm_compat)));

        // dismiss: a user who is not ad-free waits for the ad, which closes the wait
        dialog.findViewById(R.id.dismiss).performClick();
        // busy is true while the ad is pending; idle() lets the ad show and close, which clears
        // busy and dismisses the dialog.
        assertTrue(activity.busy);
        idle();
        assertFalse(activity.busy);
        assertFalse(activity.dialog.isShowing());

        // the panel stays hidden once detect was pressed
        assertEquals(View.GONE, main().findViewById(R.id.detect_rl).getVisibility());
    }

    @Test
    public void detectWithoutGyroscopeGivesTheNegativeVerdict() {
        // No sensors are registered in this test, so the gyroscope is missing and the verdict
        // takes the negative text.
        Activity activity = main();
        activity.findViewById(R.id.detect_rl).performClick();
        TextView verdict = ShadowDialog.getLatestDialog().findViewById(R.id.verdict);
        assertEquals("Not available", activity.gyroStatus.getText().toString());
        assertTrue(verdict.getText().toString().startsWith(activity.getString(R.string.gm_compat_neg)));
    }

    @Test
    public void shareSendsPlainText() {
        Activity activity = main();
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Gyroscope - Fix Lag / Delay", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_text)));
        // share_text and the link are joined directly, so the body must contain "headsets: " right
        // before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("headsets: https://"));
    }

    @Test
    public void navShowsCreditsAndOpensTheLinks() {
        Activity activity = main();
        activity.findViewById(R.id.nav).performClick();
        // show() commits the fragment asynchronously, so the looper is idled before the fragment
        // is looked up by its tag.
        idle();
        DialogFragment nav = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        assertTrue(nav instanceof NavDialog);
        // The tou view opens the terms page as an ACTION_VIEW intent with the page as its data.
        nav.getDialog().findViewById(R.id.tou).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/terms-of-use", link.getDataString());
    }

    @Test
    public void goProShowsTheDialogAndBuyingStaysUnpaid() {
        Activity activity = main();
        activity.findViewById(R.id.pro_ll).performClick();
        Dialog pro = ShadowDialog.getLatestDialog();
        pro.findViewById(R.id.buy_pro).performClick();
        // The purchase cannot go through in this test, so after idling "is_purchased" stays false
        // and the failure toast shows.
        idle();
        assertFalse(prefs.getBoolean("is_purchased", false));
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());

        // the blurred panel explains the widget; its button closes the explanation
        pro.findViewById(R.id.sens_blur).performClick();
        // The blurred panel starts WidgetInfo; the activity is built from that intent, and its
        // buy_pro button finishes it.
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(WidgetInfo.class.getName(), info.getComponent().getClassName());
        WidgetInfo widgetInfo = Robolectric.buildActivity(WidgetInfo.class, info).setup().get();
        widgetInfo.findViewById(R.id.buy_pro).performClick();
        assertTrue(widgetInfo.isFinishing());

        // Once purchased, pressing the pro panel answers with the already-Pro toast.
        prefs.edit().putBoolean("is_purchased", true).commit();
        activity = main();
        activity.findViewById(R.id.pro_ll).performClick();
        assertEquals("You are already a Pro User", ShadowToast.getTextOfLatestToast());
    }
}
