/*
 * Handles clicks for the main Activity. One listener class serves many buttons, and the int given
 * at creation picks which branch onClick runs. Branches read and write the activity's shared
 * preferences and status views, open other activities, show dialogs, or start a purchase through
 * the activity's billing manager. Code 1 runs a sensor check, fills a result dialog and records
 * that the check ran. Code 7 shows a one-time dialog before later clicks open the SG screen. Any
 * code outside 0 to 9 goes to the widget info screen.
 */
package app.gyro.handlers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.Activity;
import com.obverix.cardboardcompatibilitychecker.activity.DeviceList;
import com.obverix.cardboardcompatibilitychecker.activity.SG;
import com.obverix.cardboardcompatibilitychecker.activity.Sensors;
import com.obverix.cardboardcompatibilitychecker.activity.WidgetInfo;
import com.obverix.cardboardcompatibilitychecker.util.NavDialog;

import dialogs.SgDialog;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; it selects the onClick branch. Codes 0 to 9 have their own cases, and
     * every other value takes the default case.
     */
    public final int action;
    /**
     * Supplies the views, preferences, fragment manager and billing manager that the branches use.
     * It is also the context for intents, dialogs and toasts.
     */
    public final Activity activity;

    public ActivityClickListener(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The user counts as Pro when the purchase check passes or when the stored
                // "noofads" count equals exactly 5. A missing count reads as 0, and both 4 and 6
                // lead to the pro dialog.
                if (activity.isPurchased() || activity.prefs.getInt("noofads", 0) == 5) {
                    Toast.makeText(activity, "You are already a Pro User", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    activity.showProDialog();
                    return;
                }
            case 1:
                // Gyroscope, accelerometer and magnetic field in turn. A null sensor
                // shows as not available.
                SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                // getDefaultSensor returns null when the device has no sensor of that type, and
                // that decides between the available and not available text.
                Sensor gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                activity.gyroStatus.setVisibility(View.VISIBLE);
                activity.gyroStatus.setText(gyroSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                Sensor accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                activity.accelStatus.setVisibility(View.VISIBLE);
                activity.accelStatus.setText(accelSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                Sensor magnetSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                activity.magnetStatus.setVisibility(View.VISIBLE);
                activity.magnetStatus.setText(magnetSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                // The dialog repeats the same three lookups for its own views rather than copying
                // the text of the activity's status views.
                Dialog dialog = new Dialog(activity);
                // FEATURE_NO_TITLE must come before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.detect_dialog);
                // Transparent window background, full width and content height.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Both fonts are loaded from app assets on every click. The first face goes to the
                // status and verdict text, the second to the titles and the dismiss label.
                Typeface lightFont = Typeface.createFromAsset(activity.getAssets(), "fonts/josl.ttf");
                Typeface regularFont = Typeface.createFromAsset(activity.getAssets(), "fonts/josr.ttf");
                // findViewById on the dialog only finds these views after setContentView, so the
                // lookups must stay below that call.
                TextView gyroTitle = dialog.findViewById(R.id.gyro_title);
                TextView accelTitle = dialog.findViewById(R.id.accel_title);
                TextView magnetTitle = dialog.findViewById(R.id.magnet_title);
                TextView gyroStatusView = dialog.findViewById(R.id.gyro_status);
                TextView accelStatusView = dialog.findViewById(R.id.accel_status);
                TextView magnetStatusView = dialog.findViewById(R.id.magnet_status);
                TextView verdictView = dialog.findViewById(R.id.verdict);
                TextView dismissView = dialog.findViewById(R.id.dismiss);
                gyroTitle.setTypeface(regularFont);
                accelTitle.setTypeface(regularFont);
                magnetTitle.setTypeface(regularFont);
                gyroStatusView.setTypeface(lightFont);
                accelStatusView.setTypeface(lightFont);
                magnetStatusView.setTypeface(lightFont);
                verdictView.setTypeface(lightFont);
                dismissView.setTypeface(regularFont);
                SensorManager dialogSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                Sensor dialogGyroSensor = dialogSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                gyroStatusView.setVisibility(View.VISIBLE);
                gyroStatusView.setText(dialogGyroSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                Sensor dialogAccelSensor = dialogSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                accelStatusView.setVisibility(View.VISIBLE);
                accelStatusView.setText(dialogAccelSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                Sensor dialogMagnetSensor = dialogSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                magnetStatusView.setVisibility(View.VISIBLE);
                magnetStatusView.setText(dialogMagnetSensor != null ? activity.getString(R.string.available) : activity.getString(R.string.not_available));
                // the verdict depends on the gyroscope only
                if (gyroStatusView.getText().toString().equals(activity.getString(R.string.available))) {
                    verdictView.setText(activity.getString(R.string.gm_compat) + "\n" + activity.getString(R.string.compat_verdict));
                } else {
                    verdictView.setText(activity.getString(R.string.gm_compat_neg) + "\n" + activity.getString(R.string.compat_verdict_neg));
                }
                // Each title gets a two-colour linear gradient from (0, 0) to (the value
                // TextWidth.measure returns, the text size). CLAMP holds the end colours beyond
                // both ends.
                float gyroTitleWidth = TextWidth.measure(gyroTitle, gyroTitle.getPaint());
                Shader gyroGradient = new LinearGradient(0.0f, 0.0f, gyroTitleWidth, gyroTitle.getTextSize(), new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
                gyroTitle.getPaint().setShader(gyroGradient);
                float accelTitleWidth = TextWidth.measure(accelTitle, accelTitle.getPaint());
                Shader accelGradient = new LinearGradient(0.0f, 0.0f, accelTitleWidth, accelTitle.getTextSize(), new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
                accelTitle.getPaint().setShader(accelGradient);
                float magnetTitleWidth = TextWidth.measure(magnetTitle, magnetTitle.getPaint());
                Shader magnetGradient = new LinearGradient(0.0f, 0.0f, magnetTitleWidth, magnetTitle.getTextSize(), new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
                magnetTitle.getPaint().setShader(magnetGradient);
                float verdictWidth = TextWidth.measure(verdictView, verdictView.getPaint());
                Shader verdictGradient = new LinearGradient(0.0f, 0.0f, verdictWidth, verdictView.getTextSize(), new int[]{Color.parseColor("#ED008C"), Color.parseColor("#FFF000")}, null, Shader.TileMode.CLAMP);
                verdictView.getPaint().setShader(verdictGradient);
                // The dismiss label gets a DialogClickListener built with the activity, this
                // dialog and code 1.
                dismissView.setOnClickListener(new DialogClickListener(activity, dialog, 1));
                dialog.show();
                // A fresh editor is taken from prefs each time and kept on the activity. apply
                // updates the in-memory value at once and writes to disk in the background.
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putBoolean("detect_pressed", true);
                activity.prefsEditor.apply();
                return;
            case 2:
                // Cases 2 to 4 open the same Sensors activity and differ only in the "origin"
                // extra: "Gyroscope", "Accelerometer" or "Magnet".
                Intent gyroIntent = new Intent(activity, Sensors.class);
                gyroIntent.putExtra("origin", "Gyroscope");
                activity.startActivity(gyroIntent);
                return;
            case 3:
                Intent accelIntent = new Intent(activity, Sensors.class);
                accelIntent.putExtra("origin", "Accelerometer");
                activity.startActivity(accelIntent);
                return;
            case 4:
                Intent magnetIntent = new Intent(activity, Sensors.class);
                magnetIntent.putExtra("origin", "Magnet");
                activity.startActivity(magnetIntent);
                return;
            case 5:
                // Builds a plain-text ACTION_SEND with a subject and the share text followed by
                // the store link, and starts it directly, leaving the choice of target app to the
                // system.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Gyroscope - Fix Lag / Delay");
                shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.example.sensorchecker ");
                shareIntent.setType("text/plain");
                activity.startActivity(shareIntent);
                return;
            case 6:
                activity.startActivity(new Intent(activity, DeviceList.class));
                return;
            case 7:
                // A missing "run_first" key reads as true, so the first click on a new install
                // shows the dialog. The flag is saved as false before the dialog appears, so every
                // later click skips this branch.
                if (activity.prefs.getBoolean("run_first", true)) {
                    activity.prefsEditor = activity.prefs.edit();
                    activity.prefsEditor.putBoolean("run_first", false);
                    activity.prefsEditor.apply();
                    DialogFragment firstRunDialog = new SgDialog();
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    // Shown under the tag "base_bottom_dialog"; show throws if the state is
                    // already saved.
                    firstRunDialog.show(supportFragmentManager, "base_bottom_dialog");
                    return;
                }
                // After the first run this opens SG and finishes the current activity, so back
                // navigation does not return to it.
                Intent intent = new Intent(activity, SG.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            case 8:
                // Uses the same "base_bottom_dialog" tag as the first-run dialog.
                DialogFragment navDialog = new NavDialog();
                FragmentManager navFragmentManager = activity.getSupportFragmentManager();
                navDialog.show(navFragmentManager, "base_bottom_dialog");
                return;
            case 9:
                activity.billingManager.startPurchase();
                return;
            default:
                // Reached by any action other than 0 to 9, negative values included.
                activity.startActivity(new Intent(activity, WidgetInfo.class));
                return;
        }
    }
}
