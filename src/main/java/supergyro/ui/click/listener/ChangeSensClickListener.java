/*
 * Shows a single-choice dialog of four sensitivity levels and saves the chosen one to the "sens"
 * preference. It does so only when the "running" preference is not 1; a missing key reads as 1000,
 * which counts as not running.
 */
package supergyro.ui.click.listener;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

import java.util.Arrays;

/**
 * Lets the user pick the sensitivity stored in "sens"; refused while Super Gyro runs.
 */
public class ChangeSensClickListener implements View.OnClickListener {
    private static final String[] LEVELS = {"low", "medium", "high", "ultra"};
    private final SuperGyro activity;

    public ChangeSensClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.prefs.getInt("running", 1000) == 1) {
            Toast.makeText(activity, "Stop Super Gyro first.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stored level picks the preselected row, which is "ultra" (index 3) when nothing is
        // stored. A value outside LEVELS gives -1, so the dialog opens with no row checked.
        int current = Arrays.asList(LEVELS).indexOf(activity.prefs.getString("sens", "ultra"));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sg_change_sens)
                .setSingleChoiceItems(LEVELS, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap writes LEVELS[which] at once with apply() and closes the dialog,
                        // so there is no separate OK step.
                        activity.prefsEditor = activity.prefs.edit();
                        activity.prefsEditor.putString("sens", LEVELS[which]);
                        activity.prefsEditor.apply();
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
