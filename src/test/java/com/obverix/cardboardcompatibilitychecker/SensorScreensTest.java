/*
 * Opens the Sensors details screen the way a user does. It clicks a card on the main screen, then
 * builds Sensors from the intent that click started. The tests check the details list, the live
 * plot dialog, and the try-it button. Sensors are registered with a fixed name, and each test adds
 * only the types it needs, so the other cards show the missing case. The row and tryIt helpers
 * read back list text and the next started activity.
 */
package com.obverix.cardboardcompatibilitychecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.obverix.cardboardcompatibilitychecker.activity.AccelPlay;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.MagnetPlay;
import com.obverix.cardboardcompatibilitychecker.activity.RotationVisual;
import com.obverix.cardboardcompatibilitychecker.activity.Sensors;

import app.gyro.handlers.SensorChartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Sensor details, live plot and the test button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SensorScreensTest {
    /**
     * The plot dialog's listener receives readings sent through this manager's shadow.
     */
    private final SensorManager sensorManager = (SensorManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);

    /**
     * Every sensor gets the name Test sensor, which the details list's Name row shows.
     */
    private Sensor addSensor(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName("Test sensor");
        shadowOf(sensorManager).addSensor(sensor);
        return sensor;
    }

    /** Opens Sensors from the main screen's card with this id. */
    private Sensors open(int cardId) {
        // The card click starts Sensors with whatever extras the main screen sets. Reusing that
        // intent keeps the card's choice.
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        main.findViewById(cardId).performClick();
        Sensors sensors = Robolectric.buildActivity(Sensors.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling lets the list lay out, so view holders exist for row.
        shadowOf(Looper.getMainLooper()).idle();
        return sensors;
    }

    private static String row(Sensors sensors, int position, int textId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out. These
        // reads rely on the tall w400dp-h1000dp configuration fitting the rows asked for.
        View row = sensors.recyclerView.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    /** The class test_rl starts, or null. */
    private static String tryIt(Sensors sensors) {
        // getNextStartedActivity consumes the intent it returns, so each call sees only what this
        // click started.
        sensors.findViewById(R.id.test_rl).performClick();
        Intent next = shadowOf(sensors).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void detailsListSevenRowsWithOrWithoutTheSensor() {
        addSensor(Sensor.TYPE_GYROSCOPE);
        Sensors gyro = open(R.id.gyro_card);
        // The list has seven rows whether or not the sensor exists.
        assertEquals(7, gyro.recyclerView.getAdapter().getItemCount());
        assertEquals("Gyroscope", ((TextView) gyro.findViewById(R.id.sensor_name)).getText().toString());
        assertEquals("Available", row(gyro, 0, R.id.info_value));
        assertEquals("Name", row(gyro, 1, R.id.info_label));
        assertEquals("Test sensor", row(gyro, 1, R.id.info_value));
        assertEquals("Maximum range", row(gyro, 6, R.id.info_label));
        // A new shadow sensor reports a maximum range of 0, shown as 0.0 with the gyroscope's
        // rad/s unit.
        assertEquals("0.0 rad/s", row(gyro, 6, R.id.info_value));

        // No magnetometer was added, so every one of the seven rows reads Not available.
        Sensors magnet = open(R.id.magnet_card);
        assertEquals(7, magnet.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) assertEquals("Not available", row(magnet, i, R.id.info_value));

        // The download button opens a store details page by its URI; dismiss then hides the cs_ad
        // panel.
        magnet.findViewById(R.id.download).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.sensorbox"),
                shadowOf(magnet).getNextStartedActivity().getData());
        magnet.findViewById(R.id.dismiss).performClick();
        assertEquals(View.GONE, magnet.findViewById(R.id.cs_ad).getVisibility());
    }

    @Test
    public void plotShowsEachReadingAndAddsOneEntryPerAxis() {
        Sensor accel = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensors sensors = open(R.id.accel_card);
        // The plot is a dialog fragment; idling commits its transaction so findFragmentByTag can
        // find it under base_bottom_dialog.
        sensors.findViewById(R.id.realtime_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SensorChartDialog plot = (SensorChartDialog) sensors.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");

        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accel).setValues(new float[]{1.5f, -2f, 9.80665f}).build());
        // Readings show at most three decimals with no trailing zeros: 1.5 stays 1.5, −2.0 becomes
        // −2, and 9.80665 rounds to 9.807.
        assertEquals("x : 1.5", plot.xText.getText().toString());
        assertEquals("y : -2", plot.yText.getText().toString());
        assertEquals("z : 9.807", plot.zText.getText().toString());
        LineData data = plot.chart.getData();
        // One event adds exactly one entry to each of the x, y and z data sets.
        for (int i = 0; i < 3; i++) assertEquals(1, data.getDataSetByIndex(i).getEntryCount());
        // plotted 5 higher than read
        assertEquals(3f, data.getDataSetByIndex(1).entries.get(0).getY(), 1e-6f);

        // The dialog's button closes it and must also unregister it as a sensor listener.
        plot.dialogButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(sensorManager).hasListener(plot));
    }

    @Test
    public void testButtonOpensThePlayScreenOrSaysTheSensorIsMissing() {
        // No gyroscope is registered, yet the gyro card's button still opens RotationVisual. Only
        // the accelerometer and magnetometer buttons refuse here.
        assertEquals(RotationVisual.class.getName(), tryIt(open(R.id.gyro_card)));

        Sensors accel = open(R.id.accel_card);
        assertNull(tryIt(accel));
        assertEquals("Your phone has no accelerometer.", ShadowToast.getTextOfLatestToast());
        Sensors magnet = open(R.id.magnet_card);
        assertNull(tryIt(magnet));
        assertEquals("Your phone has no magnetometer.", ShadowToast.getTextOfLatestToast());

        // The same screens are clicked again after their sensors appear, so the check runs at
        // click time, not when Sensors was created.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        assertEquals(AccelPlay.class.getName(), tryIt(accel));
        assertEquals(MagnetPlay.class.getName(), tryIt(magnet));
    }
}
