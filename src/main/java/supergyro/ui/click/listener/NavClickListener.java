/*
 * Shows NavDialog as a dialog fragment through the activity's support fragment manager.
 */
package supergyro.ui.click.listener;

import android.view.View;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;
import com.obverix.cardboardcompatibilitychecker.util.NavDialog;

/**
 * Shows the about dialog with the privacy and terms links.
 */
public class NavClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public NavClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // MainScreenTest finds the shown fragment by this tag, so renaming the tag breaks that
        // lookup.
        new NavDialog().show(activity.getSupportFragmentManager(), "base_bottom_dialog");
    }
}
