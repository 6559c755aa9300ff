/*
 * Shows a long error toast on the task's DeviceList screen, using mode 0 for data that could not
 * be parsed and any other mode for data that could not be fetched.
 */
package app.gyro.handlers;

import android.widget.Toast;

public final class ErrorToastRunnable implements Runnable {
	public final int mode;
	public final DeviceFetchTask task;

	public ErrorToastRunnable(DeviceFetchTask task, int mode) {
		this.mode = mode;
		this.task = task;
	}

	@Override
	public void run() {
		switch (mode) {
			case 0 -> Toast.makeText(task.deviceList, "There was a problem. Please try again later."
					, Toast.LENGTH_LONG).show();
			default -> Toast.makeText(task.deviceList, "Couldn't retrieve data. Please try again later."
					, Toast.LENGTH_LONG).show();
		}
	}
}
