/*
 * Handles buttons in dialogs opened from the main screen, choosing behaviour from an option code.
 * Option 0 and the default branch deal with the notification permission on Android 13 and later,
 * then dismiss the dialog. Options 1 to 4 store the sensitivity string low, medium, high or ultra
 * in prefs and update currentSensText. They refuse with a toast while the running pref equals 1,
 * which MainClickListener writes when it starts the service.
 */
package app.gyro.handlers;

import static android.Manifest.permission.POST_NOTIFICATIONS;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.obverix.cardboardcompatibilitychecker.activity.SG;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class SensitivityClickListener implements View.OnClickListener
{
	/**
	 * 0 means notification permission with a toast, 1 to 4 set a sensitivity level, and any other
	 * value means the silent permission request.
	 */
	private final int option;
	private final SG activity;
	/**
	 * The dialog this button lives in, dismissed on success or after a permission step.
	 */
	private final Dialog dialog;

	public SensitivityClickListener(SG activity,Dialog dialog,int option)
	{
		this.option = option;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		switch (option)
		{
			case 0:
				NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				// Below API 33 (TIRAMISU), nothing is requested, but the dialog is still
				// dismissed.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (mNotificationManager.areNotificationsEnabled()) {
						Toast.makeText(activity, "You have already provided us notification permission.", Toast.LENGTH_SHORT).show();

					} else {
						if (ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
							// Requests only if not yet granted; the result goes to the activity's
							// onRequestPermissionsResult with request code 1.
							ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, 1);
						}
					}
				}
				dialog.dismiss();
				break;
			case 1:
				// A default of 1000 treats a missing key as not running. Only exactly 1 blocks the
				// change, so 0 or absent both allow it.
				if (activity.prefs.getInt("running",1000) != 1)
				{
					activity.editor = activity.prefs.edit();
					activity.editor.putString("sens", "low");
					activity.editor.apply();
					// apply() updates the in-memory prefs at once, so this read returns "low" and
					// the "ultra" fallback is not used.
					activity.currentSensText.setText(activity.prefs.getString("sens", "ultra"));
					dialog.dismiss();
					Toast.makeText(activity, "Sensitivity set to Low.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// When blocked, the dialog stays open so the user can stop the service and
					// retry.
					Toast.makeText(activity, "Stop Super Gyro first.", Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				// Same running check as option 1, storing "medium".
				if (activity.prefs.getInt("running",1000) != 1) {
					activity.editor = activity.prefs.edit();
					activity.editor.putString("sens","medium");
					activity.editor.apply();
					activity.currentSensText.setText(activity.prefs.getString("sens","ultra"));
					dialog.dismiss();
					Toast.makeText(activity,"Sensitivity set to Medium.",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(activity,"Stop Super Gyro first.",Toast.LENGTH_SHORT).show();

				}
				break;
			case 3:
				// Same running check as option 1, storing "high".
				if (activity.prefs.getInt("running",1000) != 1) {
					activity.editor = activity.prefs.edit();
					activity.editor.putString("sens","high");
					activity.editor.apply();
					activity.currentSensText.setText(activity.prefs.getString("sens","ultra"));
					dialog.dismiss();
					Toast.makeText(activity,"Sensitivity set to High.",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(activity,"Stop Super Gyro first.",Toast.LENGTH_SHORT).show();
				}
				break;
			case 4:
				// Same running check as option 1, storing "ultra".
				if (activity.prefs.getInt("running",1000) != 1) {
					activity.editor = activity.prefs.edit();
					activity.editor.putString("sens","ultra");
					activity.editor.apply();
					activity.currentSensText.setText(activity.prefs.getString("sens","ultra"));
					dialog.dismiss();
					Toast.makeText(activity,"Sensitivity set to Ultra.",Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(activity,"Stop Super Gyro first.",Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				// Same permission logic as option 0, but with no toast when notifications are
				// already enabled.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationManager.areNotificationsEnabled()
						&& ContextCompat.checkSelfPermission(activity, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, 1);
				}
				dialog.dismiss();
				break;
		}
	}
}
