/*
 * Handles taps in the host activity's dialogs, where mode picks the action and extra carries the
 * Dialog or SensorManager that action needs. Mode 0 opens the pro dialog, and mode 1 starts a
 * blocking wait for an interstitial ad. Every other mode opens a sensor demo screen chosen by
 * Sensors.origin. Modes 0 and 1 need an Activity host with a Dialog extra, and the rest need a
 * Sensors host with a SensorManager extra.
 */
package app.gyro.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.AccelPlay;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.MagnetPlay;
import com.obverix.cardboardcompatibilitychecker.activity.RotationVisual;
import com.obverix.cardboardcompatibilitychecker.activity.Sensors;

public final class DialogClickListener implements View.OnClickListener {
	public final int mode;
	public final AppCompatActivity activity;
	public final Object extra;

	public DialogClickListener(AppCompatActivity activity, Object extra, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.extra = extra;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
			case 0 -> {
				Activity activity = (Activity) this.activity;
				Dialog dialog = (Dialog) extra;
				activity.showProDialog();
				dialog.dismiss();
			}
			case 1 -> {
				Activity activity = (Activity) this.activity;
				Dialog dialog = (Dialog) extra;

				// The ad wait runs only when isPurchased is false and noofads is not 5, and the
				// tapped dialog is dismissed in either case.
				if (!activity.isPurchased()
						&& activity.prefs.getInt("noofads", 0) != 5) {
					activity.dialog.setContentView(R.layout.inter_dialog);
					activity.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					// Because the wait dialog is not cancelable, back presses and outside taps do
					// not close it.
					activity.dialog.setCancelable(false);
					TextView waitText = activity.dialog.findViewById(R.id.wait_text);
					waitText.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/josr.ttf"));
					waitText.setText(R.string.wait_for_an_ad);
					activity.busy = true;

					// Interstitial Ad
					activity.interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity);
					activity.interstitialAd.setListener(new InterstitialAdListener(activity, 1));

					if (!activity.isPurchased()
							&& activity.prefs.getInt("noofads", 0) != 5) {
						activity.interstitialAd.loadAd();
					}

					// AdWaitEndRunnable with mode 11 is posted to the main looper to run after
					// 20000 ms, that is 20 s after the wait dialog is shown.
					activity.adWaitEnd = new AdWaitEndRunnable(activity,
							11);
					activity.handler = new Handler(Looper.getMainLooper());
					activity.handler.postDelayed(activity.adWaitEnd, 20000L);
					activity.dialog.show();
				}
				dialog.dismiss();
			}
			default -> {
				Sensors sensors = (Sensors) activity;
				SensorManager sensorManager = (SensorManager) extra;

				// An origin other than the three names listed does nothing.
				switch (sensors.origin) {
					// Unlike the other two cases, no sensor is looked up here before starting
					// RotationVisual.
					case "Gyroscope" -> {
						Intent intent = new Intent(sensors, RotationVisual.class);
						sensors.startActivity(intent);
					}
					case "Accelerometer" -> {
						// The sensor found is stored on the Sensors activity; getDefaultSensor
						// returns null when the device has no such sensor, and that case shows the
						// toast instead.
						sensors.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
						if (sensors.sensor != null) {
							Intent intent = new Intent(sensors, AccelPlay.class);
							sensors.startActivity(intent);
						} else Toast.makeText(sensors, sensors.getString(R.string.no_accel)
								, Toast.LENGTH_SHORT).show();
					}
					case "Magnet" -> {
						sensors.sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
						if (sensors.sensor != null) {
							Intent intent = new Intent(sensors, MagnetPlay.class);
							sensors.startActivity(intent);
						} else Toast.makeText(sensors, sensors.getString(R.string.no_magnet)
								, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}
}
