/*
 * Opens one of two fixed web pages through ACTION_VIEW, started from the NavDialog, in whatever
 * app handles the link.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obverix.cardboardcompatibilitychecker.util.NavDialog;

/**
 * NavDialog's link rows: 0 opens the privacy policy, 1 the terms of use.
 */
public final class NavClickListener implements View.OnClickListener {
    public static final String PRIVACY_URL = "https://www.example.com/privacy-policy";
    public static final String TERMS_URL = "https://www.example.com/terms-of-use";
    public final NavDialog dialog;
    public final int link;

    public NavClickListener(NavDialog dialog, int link) {
        this.dialog = dialog;
        this.link = link;
    }

    @Override
    public void onClick(View view) {
        // Any link value other than 0 opens the terms page; with no app to view it, startActivity
        // throws ActivityNotFoundException.
        dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link == 0 ? PRIVACY_URL : TERMS_URL)));
    }
}
