/*
 * Shows a dialog with the how-to title and text, both taken from string resources, and a single OK
 * button.
 */
package supergyro.ui.click.listener;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

/**
 * Shows how to use Super Gyro.
 */
public class HelpClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public HelpClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passing null as the OK listener means the button only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sg_how_to)
                .setMessage(R.string.sg_how_to_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
