/*
 * Opens a web page, through the system's view handler, whose path is the device maker's name.
 */
package supergyro.ui.click.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

import java.util.Locale;

/**
 * Opens the dontkillmyapp.com page for this device's maker.
 */
public class DokiClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public DokiClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Locale.ROOT keeps the lowercasing the same in every locale, so a maker reported as
        // "Samsung" gives the path "samsung".
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://dontkillmyapp.com/" + Build.MANUFACTURER.toLowerCase(Locale.ROOT))));
    }
}
