/*
 * Builds a detail screen for one sensor chosen by the "origin" string extra. onCreate finds the
 * views, paints several headings with a pink-to-yellow text gradient, resolves the matching
 * default sensor, and fills a RecyclerView through ItemAdapter with seven label/value rows. The
 * rows come from the sensor's reported properties; if no sensor was resolved, every value reads as
 * not available. Fonts from the assets folder and click handlers for the dismiss, got-it,
 * real-time and test views are attached last.
 */
package com.obverix.cardboardcompatibilitychecker.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obverix.cardboardcompatibilitychecker.R;
import app.gyro.handlers.TextWidth;

import app.gyro.handlers.DialogClickListener;
import app.gyro.handlers.SensorsClickListener;

import adapters.ItemAdapter;

import models.InfoItem;

import app.gyro.handlers.ButtonClickListener;

import java.util.ArrayList;

public class Sensors extends AppCompatActivity {

    /**
     * Extra from the launching Intent; only "Magnet", "Gyroscope" and "Accelerometer" select a
     * sensor.
     */
    public String origin;
    public RecyclerView recyclerView;
    /**
     * Filled once in onCreate and handed by reference to the adapter, so it holds exactly seven
     * rows once onCreate completes.
     */
    public final ArrayList<InfoItem> items = new ArrayList<InfoItem>();
    /**
     * Stays null when origin matches no case or the device reports no default sensor of that type.
     */
    public Sensor sensor;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sensor_det);

        Intent intent = getIntent();
        origin = intent.getStringExtra("origin");

        TextView pro = findViewById(R.id.test);
        TextView realt = findViewById(R.id.realtime);
        TextView down = findViewById(R.id.cs_pitch);
        TextView gotit = findViewById(R.id.download);
        TextView sens = findViewById(R.id.sens);
        RelativeLayout csd = findViewById(R.id.cs_ad);
        ImageView dismiss = findViewById(R.id.dismiss);
        TextView sensor_name = findViewById(R.id.sensor_name);
        TextView sensor_desc = findViewById(R.id.sensor_desc);
        RelativeLayout realtime_rl = findViewById(R.id.realtime_rl);
        RelativeLayout test_rl = findViewById(R.id.test_rl);

        recyclerView = findViewById(R.id.recycler_view);

        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        // gradient spans the measured width of the text
        final float w = TextWidth.measure(sens, sens.getPaint());
        final float h = sens.getTextSize();
        // The shader runs diagonally from (0,0) to (width, text size), and CLAMP holds the end
        // colours beyond that span; e.g. 300 px of text at a 48 px size fades from pink at its
        // top-left to yellow at (300, 48).
        Shader textShader=new LinearGradient(0, 0, w, h,
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        sens.getPaint().setShader(textShader);

        final float pw = TextWidth.measure(pro, pro.getPaint());
        final float ph = pro.getTextSize();
        Shader textShade=new LinearGradient(0, 0, pw, ph,
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        pro.getPaint().setShader(textShade);

        final float rw = TextWidth.measure(realt, realt.getPaint());
        final float rh = realt.getTextSize();
        Shader realShade=new LinearGradient(0, 0, rw, rh,
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        realt.getPaint().setShader(realShade);

        // origin must be non-null, since switching on a null String throws NullPointerException;
        // any other unmatched value leaves sensor null.
        switch (origin) {
            case "Magnet" -> {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                sensor_name.setText(getString(R.string.magnet));
                sensor_desc.setText(getString(R.string.magnet_desc));
            }
            case "Gyroscope" -> {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                sensor_name.setText(getString(R.string.gyroscope));
                sensor_desc.setText(getString(R.string.gyro_desc));
            }
            case "Accelerometer" -> {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensor_name.setText(getString(R.string.accelerometer));
                sensor_desc.setText(getString(R.string.accel_desc));
            }
        }

        // Measured only after the switch has set the sensor name, so the gradient spans the name
        // actually shown rather than whatever text the view held before.
        final float snw = TextWidth.measure(sensor_name, sensor_name.getPaint());
        final float snh = sensor_name.getTextSize();
        Shader sensShader=new LinearGradient(0, 0, snw, snh,
                new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")},
                null, Shader.TileMode.CLAMP);
        sensor_name.getPaint().setShader(sensShader);

        if (sensor!=null) {
            // Picks the unit shown after resolution and maximum range: µT for the magnetometer,
            // rad/s for the gyroscope, and m/s2 for anything else, which here can only be the
            // accelerometer; an accelerometer resolution of 0.0024 displays as "0.0024 m/s2".
            String unit = sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD ? " \u00B5T"
                    : sensor.getType() == Sensor.TYPE_GYROSCOPE ? " rad/s" : " m/s2";
            items.add(new InfoItem(getString(R.string.status), getString(R.string.status_av)));
            items.add(new InfoItem(getString(R.string.name), sensor.getName()));
            items.add(new InfoItem(getString(R.string.vendor_av), sensor.getVendor()));
            items.add(new InfoItem(getString(R.string.version), String.valueOf(sensor.getVersion())));
            items.add(new InfoItem(getString(R.string.power), sensor.getPower() + " mA"));
            items.add(new InfoItem(getString(R.string.resolution), sensor.getResolution() + unit));
            items.add(new InfoItem(getString(R.string.max_range), sensor.getMaximumRange() + unit));
        } else {
            items.add(new InfoItem(getString(R.string.status), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.name), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.vendor_av), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.version), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.power), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.resolution), getString(R.string.status_na)));
            items.add(new InfoItem(getString(R.string.max_range), getString(R.string.status_na)));
        }

        ItemAdapter adapter = new ItemAdapter(Sensors.this, items);
        // Vertical and not reversed, so rows appear top to bottom in the order they were added.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
        Typeface josr = Typeface.createFromAsset(getAssets(), "fonts/josr.ttf");
        Typeface josb = Typeface.createFromAsset(getAssets(), "fonts/josb.ttf");

        sensor_name.setTypeface(josr);
        sensor_desc.setTypeface(josl);
        sens.setTypeface(josb);
        pro.setTypeface(josr);
        realt.setTypeface(josr);
        down.setTypeface(josl);
        gotit.setTypeface(josr);

        // Each handler receives an integer code alongside its target; the test row's handler also
        // gets the SensorManager obtained above.
        dismiss.setOnClickListener(new ButtonClickListener(csd, 2));

        gotit.setOnClickListener(new SensorsClickListener(this, 0));

        realtime_rl.setOnClickListener(new SensorsClickListener(this, 1));

        test_rl.setOnClickListener(new DialogClickListener(this, sensorManager, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
