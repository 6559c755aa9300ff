/*
 * Downloads a JSON array of devices, turns each element into a Device added to the DeviceList
 * screen's list, and then attaches an adapter that is either wrapped for ads or plain.
 * doInBackground fills deviceList.devices and reports failures as toasts posted through
 * runOnUiThread. onPostExecute then reads the same DeviceList fields to pick the adapter and
 * attach it.
 */
package app.gyro.handlers;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.obverix.cardboardcompatibilitychecker.activity.DeviceList;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import model.Device;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import task.BackgroundTask;

public final class DeviceFetchTask extends BackgroundTask {
	public final DeviceList deviceList;

	public DeviceFetchTask(DeviceList deviceList, Activity activity) {
		super(activity);
		this.deviceList = deviceList;
	}

	@Override
	public void doInBackground() {
		String result;
		try {
			// The URL comes from the devices.url system property, and the built-in address is used
			// when that property is unset.
			HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("devices.url", "https://data.devices.example/data/devices.json"))
					.openConnection();
			connection.setRequestMethod("GET");
			InputStream in = connection.getInputStream();

			result = StreamText.read(new BufferedInputStream(in));
		} catch (MalformedURLException e) {
			Log.e("x", "MalformedURLException: " + e.getMessage());
			result = null;
		} catch (ProtocolException e) {
			Log.e("x", "ProtocolException: " + e.getMessage());
			result = null;
		} catch (IOException e) {
			Log.e("x", "IOException: " + e.getMessage());
			result = null;
		} catch (Exception e) {
			Log.e("x", "Exception: " + e.getMessage());
			result = null;
		}

		// result is null only when one of the catch blocks above ran, and that case shows the mode
		// 1 toast instead of parsing.
		if (result != null) {
			try {
				JSONArray array = new JSONArray(result);

				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);

					// A missing Manufacturer or Model key throws JSONException, and devices
					// already added from earlier elements stay in the list.
					deviceList.devices.add(new Device(
							object.getString("Manufacturer"),
							object.getString("Model")
					));
				}
			} catch (JSONException e) {
				e.printStackTrace();

				deviceList.runOnUiThread(new ErrorToastRunnable(this, 0));
			}
		} else deviceList.runOnUiThread(new ErrorToastRunnable(this, 1));
	}

	@Override
	public void onPostExecute() {
		deviceList.adAdapter = new MaxRecyclerAdapter(deviceList.adPlacerSettings, deviceList.deviceAdapter, deviceList);
		// Ads are shown only when is_purchased is false and noofads differs from 5; otherwise the
		// plain deviceAdapter is attached.
		if (!deviceList.prefs.getBoolean("is_purchased", false) && deviceList.prefs.getInt("noofads", 0) != 5) {
			deviceList.deviceRecycler.setAdapter(deviceList.adAdapter);
			deviceList.adAdapter.getAdPlacer().setAdSize(-1, 300);
			deviceList.adAdapter.loadAds();
		} else deviceList.deviceRecycler.setAdapter(deviceList.deviceAdapter);
	}
}
