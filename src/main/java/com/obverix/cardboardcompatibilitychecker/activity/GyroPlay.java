package com.obverix.cardboardcompatibilitychecker.activity;

import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obverix.cardboardcompatibilitychecker.R;
import com.nvanbenschoten.motion.ParallaxImageView;

import tilt.TiltInterpreter;

/**
 * Screen showing a parallax image driven by rotation vector events.
 */
public class GyroPlay extends AppCompatActivity {
	public ParallaxImageView parallaxView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gyro_play);

		parallaxView = findViewById(R.id.bg);

		TextView title = findViewById(R.id.pano_exp);
		Typeface josl = Typeface.createFromAsset(getAssets(), "fonts/josl.ttf");
		title.setTypeface(josl);

	}

	@Override
	public final void onPause() {
		super.onPause();
		// Stop listening to the rotation sensor while paused
		ParallaxImageView view = parallaxView;
		// onResume registers only while sensorManager is null, so clearing it lets the next resume
		// register again.
		SensorManager manager = view.sensorManager;
		if (manager != null) {
			TiltInterpreter interpreter = view.interpreter;
			// If interpreter is null, sensorManager stays set and the next onResume
			// skips registration.
			if (interpreter != null) {
				manager.unregisterListener(view);
				view.sensorManager = null;
				interpreter.active = false;
			}
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Register the view for rotation vector updates
		ParallaxImageView view = parallaxView;
		if (view.getContext() != null && view.sensorManager == null) {
			SensorManager manager = (SensorManager) view.getContext().getSystemService(SENSOR_SERVICE);
			view.sensorManager = manager;
			if (manager != null) {
				// getDefaultSensor returns null on devices without a rotation vector sensor.
				manager.registerListener(view, manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_FASTEST);
			}
		}
	}

}
