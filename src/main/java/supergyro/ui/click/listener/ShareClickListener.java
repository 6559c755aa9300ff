/*
 * Sends a plain-text share intent whose subject is fixed and whose body is the share_text resource
 * followed by the app's store link.
 */
package supergyro.ui.click.listener;

import android.content.Intent;
import android.view.View;

import com.obverix.cardboardcompatibilitychecker.R;
import com.obverix.cardboardcompatibilitychecker.activity.SuperGyro;

/**
 * Shares the app: ACTION_SEND with plain text, the subject and body as extras.
 */
public class ShareClickListener implements View.OnClickListener {
    private final SuperGyro activity;

    public ShareClickListener(SuperGyro activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Gyroscope - Fix Lag / Delay");
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text) + "https://play.google.com/store/apps/details?id=com.example.sensorchecker ");
        shareIntent.setType("text/plain");
        activity.startActivity(shareIntent);
    }
}
