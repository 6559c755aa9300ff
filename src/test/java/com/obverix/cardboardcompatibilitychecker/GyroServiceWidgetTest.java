/*
 * Covers GyroService and GyroWidget under Robolectric. The first test starts the service with a
 * stored sensitivity and waits for its worker thread. It then checks the foreground notification
 * and the gyroscope and accelerometer listeners, and that destroy removes the listeners. The
 * second test places a widget and taps its power button to start and then stop the service,
 * checking the "is_running" preference and the icon each time. It then checks that a later refresh
 * follows the preference alone. WidgetHost is registered in @Config so provider-wide updates reach
 * the placed widget.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.obverix.cardboardcompatibilitychecker.service.GyroService;
import com.obverix.cardboardcompatibilitychecker.widget.GyroWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/**
 * Gyro service and home-screen widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GyroServiceWidgetTest.WidgetHost.class})
public class GyroServiceWidgetTest {

    /** Robolectric's widget manager has no host for provider-wide updates: apply them to its widgets. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every widget id of the provider and sends the views to each one, so a
            // widget made by createWidget receives the update.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("com.as.gt_PREFS", Context.MODE_PRIVATE);
    }

    @Test
    public void serviceNotifiesLevelAndListensUntilStopped() throws Exception {
        prefs.edit().putString("sens", "high").apply();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sm).addSensor(gyro);
        shadowOf(sm).addSensor(accel);

        // startCommand passes flags 0 and start id 1, so onStartCommand runs once after create.
        ServiceController<GyroService> controller = Robolectric.buildService(GyroService.class).create().startCommand(0, 1);
        GyroService service = controller.get();
        // join() blocks until the worker thread has finished, so the listener checks below see its
        // registrations.
        service.worker.join();

        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("Gyro mode ON", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The notification text is the stored "sens" value, so "high" here echoes what the test
        // stored at the start.
        assertEquals("high", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(shadowOf(sm).hasListener(service, gyro));
        assertTrue(shadowOf(sm).hasListener(service, accel));

        controller.destroy();
        // hasListener without a sensor checks every sensor, so this passes only when both
        // registrations are gone.
        assertFalse(shadowOf(sm).hasListener(service));
    }

    @Test
    public void widgetTapTogglesServiceAndIconAndRefreshFollowsPrefs() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget instantiates the provider, runs its update and inflates the layout for the
        // new widget id.
        int id = widgets.createWidget(GyroWidget.class, R.layout.widget_gyro);
        // as a launcher does, each update builds the views anew from the RemoteViews it sends
        widgets.setAlwaysRecreateViewsDuringUpdate(true);

        widgets.getViewFor(id).findViewById(R.id.power).performClick();
        // Idling the main looper runs the work the tap queued, so the service start and the
        // preference write happen before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GyroService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("is_running", false));
        assertEquals(R.drawable.power_on, icon(widgets, id));

        widgets.getViewFor(id).findViewById(R.id.power).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GyroService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.getBoolean("is_running", true));
        assertEquals(R.drawable.power, icon(widgets, id));

        // SG started the service meanwhile: the refresh a minute after the update shows it.
        prefs.edit().putBoolean("is_running", true).apply();
        // idleFor moves the looper's clock forward one minute, which runs the delayed refresh; the
        // icon then reflects "is_running" alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(R.drawable.power_on, icon(widgets, id));
        widgets.getViewFor(id).findViewById(R.id.power).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap follows the preference, which is true here, so it turns it to false.
        assertFalse(prefs.getBoolean("is_running", true));
    }

    private static int icon(ShadowAppWidgetManager widgets, int id) {
        ImageView power = widgets.getViewFor(id).findViewById(R.id.power);
        // getCreatedFromResId gives the resource id the ImageView's drawable was loaded from,
        // which the tests compare with R.drawable ids.
        return shadowOf(power.getDrawable()).getCreatedFromResId();
    }
}
