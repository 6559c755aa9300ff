/*
 * Handles taps on the sensor screen. Action 0 opens a store listing through an ACTION_VIEW intent.
 * Any other action shows a SensorChartDialog whose key ("accel", "gyro" or "magnet") is picked
 * from the screen's origin string.
 */
package app.gyro.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.obverix.cardboardcompatibilitychecker.activity.Sensors;

public final class SensorsClickListener implements View.OnClickListener
{
	private final int action;
	private final Sensors sensors;

	public SensorsClickListener(Sensors sensors, int action)
	{
		this.action = action;
		this.sensors = sensors;
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (action)
		{
			case 0:
				// Starts whichever installed app resolves this https URL.
				sensors.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sensorbox")));
			break;
			default:
				DialogFragment sheet;
				// The origin must match one of the three strings exactly, including case; any
				// other value returns without showing a sheet, and a null origin throws in the
				// String switch.
				switch (sensors.origin)
				{
					case "Accelerometer":
						sheet = new SensorChartDialog("accel");
						break;
					case "Gyroscope":
						sheet = new SensorChartDialog("gyro");
						break;
					case "Magnet":
						sheet = new SensorChartDialog("magnet");
						break;
					default:
						return;
				}
				sheet.show(sensors.getSupportFragmentManager(), "base_bottom_dialog");
		}
	}
}
